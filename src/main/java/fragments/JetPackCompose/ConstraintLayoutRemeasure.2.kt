/*
 * Requests a ConstraintLayout remeasure by toggling a boolean state that measurement reads.
 * Because the value is toggled rather than set to true, it differs on every call, and each call
 * invalidates measurement.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // This will cause re-measure on next cycle
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the inline constraint set as changed for the next pass.
        constraintSet.knownDirty = true
    }
}
