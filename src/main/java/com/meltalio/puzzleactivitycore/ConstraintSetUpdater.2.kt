/*
 * Each call clones the layout scope's container object into a fresh RawConstraintSet. The first
 * call seeds both start and end, and later calls hand the set to the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : () -> Unit {
	override fun invoke() {
		val newConstraintSet: RawConstraintSet =
			RawConstraintSet(scope.containerObject.clone())
		// Once both states are set, further updates go through the channel
		if (start.value != null && end.value != null) {
			// trySend never suspends; if the channel cannot take the element now, this set is
			// dropped, since the result is ignored.
			channel.trySend(element = newConstraintSet)
		} else {
			start.value = newConstraintSet
			// end reads start back, so both states hold the same instance after the first call.
			end.value = start.value
		}
	}

}
