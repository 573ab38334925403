/*
 * Snapshots the scope's current constraints as a RawConstraintSet and routes it either into the
 * start and end states or onto a channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class BookDetailSetCapture(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    private val scope = scope
    private val start = start
    private val end = end

    override fun invoke() {
        val raw = RawConstraintSet(this.scope.containerObject.clone())
        val start = this.start
        val end = this.end
        // Until both states hold a set, the first snapshot fills both and nothing is sent. Later
        // snapshots go only to the channel.
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
            return
        }
        // trySend does not suspend. If the channel cannot accept the value now, this snapshot is
        // not delivered.
        this.channel.trySend(raw)
    }
}
