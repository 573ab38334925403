package FensaRen

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Event bus that lets screens ask the search flow to pop back to its root screen.
 *
 * No replay: only collectors active at emit time receive the event.
 * `extraBufferCapacity = 1` lets [requestPopToRoot] emit without suspending.
 */
object SearchNavigationEventBus {

    /**
     * With no replay, an event emitted while no collector is subscribed is lost rather than kept
     * for a later one.
     */
    private val _popToRootEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val popToRootEvents: SharedFlow<Unit> = _popToRootEvents

    /**
     * Emits a pop-to-root event; the event is dropped if the buffer is full.
     */
    @JvmStatic
    fun requestPopToRoot() {
        // The boolean result of tryEmit is ignored, so callers never learn whether the event was
        // buffered or dropped.
        _popToRootEvents.tryEmit(Unit)
    }
}
