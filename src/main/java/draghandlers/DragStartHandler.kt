package draghandlers

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/**
 * Start of a horizontal swipe: the shared distance starts again from zero. classId is the number
 * the merged lambda class was told apart by; one class now does one job, so it is not read.
 */
class DragStartHandler(private val totalDrag: Ref.FloatRef, private val classId: Int) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        totalDrag.element = 0f
    }
}
