/*
 * Wraps the scope's containerObject clone in a RawConstraintSet. The first set fills both start
 * and end, and later sets go to the channel for whoever receives them.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class PuzzleEndScreenConstraintLayout6Action(
	private val scope: ConstraintLayoutScope, 
	private val start: MutableState<RawConstraintSet?>, 
	private val end: MutableState<RawConstraintSet?>, 
	private val channel: Channel<RawConstraintSet>,
): Function0<Unit> {
	override fun invoke() {
		val newSet = RawConstraintSet(scope.containerObject.clone())
			// The first set seeds both states; later sets are queued on the channel
			if (start.value == null || end.value == null) {
			start.value = newSet
				// end receives the same instance as start.
				end.value = start.value
			} else {
			// trySend never suspends. Its result is ignored, so a set the channel cannot accept is
			// not delivered.
			channel.trySend(newSet)
			}
		}

	
}
