/*
 * Runs after a composition to snapshot the scope's current constraints as a raw constraint set. If
 * start or end is still unset, the snapshot seeds start, and end is given the same set. Once both
 * hold a set, each later snapshot is offered to the channel with trySend, which never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class FindTheObjectsQuestionScreenConstraintSync(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<ConstraintSet?>,
  private val end: MutableState<ConstraintSet?>,
  private val channel: Channel<ConstraintSet>,
) : () -> Unit {
  public override operator fun invoke() {
    // The container object is cloned so that later edits to the scope don't change a set that was
    // already stored or sent.
    val set = RawConstraintSet(scope.containerObject.clone())
    // The first set seeds both states; later sets are queued on the channel
    if (start.value != null && end.value != null) {
      channel.trySend(set)
    } else {
      start.value = set
      end.value = start.value
    }
  }
}
