package gesturehandlers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Each step of a vertical drag on a bottom sheet: offsetState (how far the sheet is pushed down)
 * follows the finger, kept between fully open (0) and only peekHeight showing.
 */
class SheetDragHandler(
    private val peekHeight: Float,
    private val maxHeight: Float,
    private val offsetState: MutableState<Float>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        offsetState.value = (offsetState.value + dragAmount).coerceIn(0f, (maxHeight - peekHeight).coerceAtLeast(0f))
    }
}
