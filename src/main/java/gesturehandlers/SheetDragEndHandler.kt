package gesturehandlers

import androidx.compose.runtime.MutableState

/** End of a drag on a bottom sheet: pushed down past half its height it is dismissed; it then settles at anchor. */
class SheetDragEndHandler(
    private val maxHeight: Float,
    private val onDismiss: () -> Unit,
    private val anchor: Float,
    private val offsetState: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        if (offsetState.value > maxHeight / 2) onDismiss()
        offsetState.value = anchor
    }
}
