/*
 * Inverts the Boolean in showError.value and sets knownDirty on the constraint set; a value that
 * is not Boolean makes the cast throw.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import h1.L

internal class ErrorToggle(private val showError: L, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit>{
    override fun invoke() {
        showError.value = !(showError.value as Boolean)
        constraintSet.knownDirty = true
    }

}
