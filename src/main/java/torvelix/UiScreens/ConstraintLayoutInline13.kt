@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutInline13(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl)
    : Function0<Unit> {
    /**
     * Flipping the flag, rather than setting it to true, changes the value on every call, so the
     * measure that reads it is always invalidated.
     */
    override fun invoke() {
        // Trigger a remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Invalidate the constraintSet so the next remeasure updates the reference values.
        constraintSet.knownDirty = true
    }
}
