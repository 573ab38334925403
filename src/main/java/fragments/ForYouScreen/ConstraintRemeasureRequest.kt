package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips a flag the measure policy reads and marks the constraint set dirty, forcing remeasure even
 * if nothing else changed.
 */
internal class ConstraintRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // State change will trigger remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark the constraint set as known dirty
        constraintSet.knownDirty = true
    }
}
