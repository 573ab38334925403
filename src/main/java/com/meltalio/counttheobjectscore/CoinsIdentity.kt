/*
 * Function value that returns any Int argument unchanged, including zero and negatives.
 */
package com.meltalio.counttheobjectscore

internal val CoinsIdentity: (Int) -> Int = { it }
