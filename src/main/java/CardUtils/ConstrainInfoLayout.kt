package CardUtils

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains the element between the top row and the info reference, filling the height between them.
 */
internal class ConstrainInfoLayout(
    private val topRef: ConstrainedLayoutReference,
    private val infoRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(topRef.bottom)
            bottom.linkTo(infoRef.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints stretches the height from the top row's bottom to the info's top,
            // so both vertical links must stay set.
            height = Dimension.fillToConstraints
        }
    }
}
