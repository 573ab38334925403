@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.component1
import androidx.compose.runtime.component2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Flips the remeasure flag and marks the constraint set dirty so the layout is measured again. */
class DailyReadingGoalSetRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    /**
     * Toggles the flag: true becomes false and false becomes true. Only the write matters, not the
     * resulting value.
     */
    override fun invoke() {
        val mutableState = remeasureRequesterState
        val current = mutableState.component1()
        mutableState.component2()(current.not())
        // Also marks the constraint set dirty, so the next measure does not treat it as unchanged.
        constraintSet.knownDirty = true
    }
}
