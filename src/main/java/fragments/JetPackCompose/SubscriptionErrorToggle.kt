package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

import h1.L

/**
 * Lambda that flips the boolean state and marks the constraint set as dirty.
 */
internal class SubscriptionErrorToggle(
    private val state: L<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        // Without the dirty flag, the inline constraints would not be rebuilt after the flip.
        dsl.knownDirty = true
    }
}
