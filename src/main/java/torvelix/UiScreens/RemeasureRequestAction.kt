/*
 * Requests a remeasure by flipping a Boolean state that observers read, and then marks the inline
 * constraint set as dirty.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequestAction(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) :
    () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value

        // Marks the constraint set for rebuilding on the next measure pass.
        constraintSet.knownDirty = true
    }
}
