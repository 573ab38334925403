package gesturehandlers

import androidx.compose.runtime.MutableState

/** A cancelled drag on a bottom sheet: it settles back at anchor. */
class SheetDragCancelHandler(private val anchor: Float, private val offsetState: MutableState<Float>) : () -> Unit {
    override fun invoke() {
        offsetState.value = anchor
    }
}
