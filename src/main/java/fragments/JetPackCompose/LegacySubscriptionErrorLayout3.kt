package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class LegacySubscriptionErrorLayout3(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    /**
     * Both steps are needed: the flipped state schedules a remeasure, and the dirty flag makes the
     * set rebuild.
     */
    override fun invoke() {
        // Flipping the state forces the layout to be measured again
        this.remeasureRequester.value = !this.remeasureRequester.value
        this.constraintSet.knownDirty = true
    }
}
