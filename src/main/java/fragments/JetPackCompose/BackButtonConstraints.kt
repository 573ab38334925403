/*
 * Builds a ConstraintLayout constraint block that places its element 2dp below a given back-button
 * reference and centers it horizontally between that reference's start and end edges.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BackButtonConstraints(
    private val backButton: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(backButton.bottom, margin = 2.dp)
            start.linkTo(backButton.start)
            end.linkTo(backButton.end)
        }
    }
}
