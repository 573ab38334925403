package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import h1.L
import kotlin.jvm.internal.Lambda

/** Toggles the remeasure state and marks the inline constraint set dirty. */
class SearchKtSearchConstraintLayout3(
    val expandedState: L,
    val constraintSet: ConstraintSetForInlineDsl,
) : Lambda<Any?>(0), Qd.a_2 {
    override fun invoke(): Any? {
        val state = expandedState
        // The value must be a Boolean. Each call flips it and then marks the constraint set dirty.
        state.value = !(state.value as Boolean)
        constraintSet.knownDirty = true
        return Dd.g_2.a
    }
}
