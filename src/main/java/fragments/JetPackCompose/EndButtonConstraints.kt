/*
 * Constraint block that pins its element 8dp below the parent's top and ends it before the given
 * end-button reference, with a 30dp gap on large screens and 20dp otherwise.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndButtonConstraints(
    private val endButton: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val isInMyResourcesState: MutableState<Boolean>
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(constrainAs.parent.top, margin = 8.dp)
            // Read so the state is observed while the constraints are applied
            isInMyResourcesState.value
            // Linking this end to the reference's start places the element on the start side of
            // that reference.
            end.linkTo(
                endButton.start,
                margin = if (isLargeScreen) 30.dp else 20.dp
            )
        }
    }
}
