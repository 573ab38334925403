/*
 * Captures the scope's container object as a cloned RawConstraintSet: the first capture fills both
 * start and end with the same set, and later ones go to the channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetSnapshot(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : Function0<Unit> {
 override fun invoke() {
  // Cloned so later changes to the scope's container do not alter a stored or sent set.
  val constraintSet = RawConstraintSet(scope.containerObject.clone())
  if (start.value != null && end.value != null) {
   channel.trySend(constraintSet)
  } else {
   start.value = constraintSet
   end.value = start.value
  }
 }
}
