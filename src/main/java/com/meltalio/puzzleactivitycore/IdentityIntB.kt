package com.meltalio.puzzleactivitycore

/**
 * Maps each int to itself.
 */
private val IdentityIntB: (Int) -> Int? = { it }
