package gesturehandlers

import kotlin.jvm.internal.Ref

/** A cancelled horizontal swipe: its distance is dropped, so it moves to no card. */
class HorizontalDragHandler(private val totalDrag: Ref.FloatRef, private val classId: Int) : () -> Unit {
    override fun invoke() {
        totalDrag.element = 0f
    }
}
