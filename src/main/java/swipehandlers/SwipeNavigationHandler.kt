package swipehandlers

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * End of a horizontal swipe: a drag of more than SWIPE_DISTANCE px to the right goes back, to the
 * left goes on; nothing happens while a card is flipping. The distance is then cleared.
 */
class SwipeNavigationHandler(
    private val totalDrag: Ref.FloatRef,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val isFlipped: MutableState<Boolean>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        if (!isFlipped.value) {
            if (totalDrag.element > SWIPE_DISTANCE) onBack() else if (totalDrag.element < -SWIPE_DISTANCE) onNext()
        }
        totalDrag.element = 0f
    }

    companion object {
        const val SWIPE_DISTANCE = 100f
    }
}
