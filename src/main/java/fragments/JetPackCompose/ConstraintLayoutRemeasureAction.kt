/*
 * A callback that forces the constraint layout to measure again by flipping a boolean state that a
 * measure policy reads.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the state forces a remeasure of the layout
        remeasureRequesterState.value = !remeasureRequesterState.value
        // The constraint set is also flagged as knownDirty, so the measure pass this flip triggers
        // sees it marked as changed.
        constraintSet.knownDirty = true
    }
}
