/*
 * Uses the same logic as ConstraintSetSaver. It wraps a clone of the scope's container in a
 * RawConstraintSet and writes it to start and end while either is null. Otherwise it offers the
 * snapshot to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class NestedConstraintSetSaver(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<RawConstraintSet?>,
  private val end: MutableState<RawConstraintSet?>,
  private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
  override fun invoke() {
    val constraintSet = RawConstraintSet(scope.containerObject.clone())
    if (start.value == null || end.value == null) {
      start.value = constraintSet
      // Both states receive the one snapshot object.
      end.value = start.value
    } else {
      channel.trySend(constraintSet)
    }
  }
}
