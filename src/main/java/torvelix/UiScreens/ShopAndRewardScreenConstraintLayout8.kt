/*
 * Requests a remeasure by inverting the shared flag, so every call changes its value (false to
 * true, then back to false), and marks the constraint set as dirty.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ShopAndRewardScreenConstraintLayout8 (
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Flipping the flag forces a new measure pass
        remeasureRequesterState.value = !remeasureRequesterState
            .value
        constraintSet
            .knownDirty = true
    }
}
