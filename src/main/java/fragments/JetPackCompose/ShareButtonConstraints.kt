/*
 * Constraint block that places its element 2dp below a given share-button reference, between that
 * reference's start and end. The 4dp end margin moves it slightly toward the start side.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShareButtonConstraints(
    private val shareButton: ConstrainedLayoutReference
) : ((ConstrainScope) -> Unit) {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(shareButton.bottom, margin = 2.dp)
            start.linkTo(shareButton.start)
            end.linkTo(shareButton.end, margin = 4.dp)
        }
    }
}
