package swipehandlers

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/** Each step of a horizontal swipe: consumed, and added to the shared distance. */
class HorizontalScrollHandler(private val totalDrag: Ref.FloatRef, private val classId: Int) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        totalDrag.element += dragAmount
    }
}
