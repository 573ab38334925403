/*
 * Function value that returns its Int argument unchanged, with no clamping.
 */
package com.meltalio.counttheobjectscore

internal val ScoreIdentity: (Int) -> Int = { it }
