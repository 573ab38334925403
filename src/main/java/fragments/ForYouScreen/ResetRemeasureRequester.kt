/*
 * Callback that forces a new measure and marks the inline constraint set as dirty.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ResetRemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling the value, for example from true to false, notifies every measure that reads
        // it.
        remeasureRequesterState.apply { value = !value }
        constraintSet.knownDirty = true
    }
}
