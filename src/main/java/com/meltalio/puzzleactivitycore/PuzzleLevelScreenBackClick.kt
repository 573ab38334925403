/*
 * Forwards a back click to onPuzzleLevelClickBack on the given OnPuzzleLevelComplete, as a
 * no-argument function.
 */
package com.meltalio.puzzleactivitycore

internal class PuzzleLevelScreenBackClick(private val onPuzzleLevelComplete: OnPuzzleLevelComplete) : Function0<Unit> {
  override fun invoke() {
    onPuzzleLevelComplete.onPuzzleLevelClickBack()
  }
}
