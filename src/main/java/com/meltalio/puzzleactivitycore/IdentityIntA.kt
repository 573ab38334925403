package com.meltalio.puzzleactivitycore

/**
 * Maps each int to itself.
 */
private val IdentityIntA: (Int) -> Int? = { it }
