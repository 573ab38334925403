package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips [remeasureRequesterState] to request a re-measure and marks the constraint set dirty
 * so the constraints are solved again.
 */
class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // Negating always yields a new value, so every call notifies the measure policy that reads
        // it.
        remeasureRequesterState.value = !remeasureRequesterState.value

        constraintSet.knownDirty = true
    }
}
