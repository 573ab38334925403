/*
 * Places the description to the right of the cover, from the shared guideline to the parent end
 * and from top to bottom. Both dimensions fill that region, so it takes all the remaining space.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class DescriptionConstrainBlock(
    private val guideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(descRef: ConstrainScope) {
        descRef.start.linkTo(guideline)
        descRef.end.linkTo(descRef.parent.end)
        descRef.top.linkTo(descRef.parent.top)
        descRef.bottom.linkTo(descRef.parent.bottom)
        descRef.width = Dimension.fillToConstraints
        descRef.height = Dimension.fillToConstraints
    }
}
