/*
 * Positions the book cover in a ConstraintLayout, spanning from the parent start to a shared
 * vertical guideline with 20dp top and bottom margins.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class CoverConstrainBlock(
    private val guideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(coverRef: ConstrainScope) {
        coverRef.start.linkTo(coverRef.parent.start)
        coverRef.top.linkTo(coverRef.parent.top, margin = 20.dp)
        coverRef.bottom.linkTo(coverRef.parent.bottom, margin = 20.dp)
        coverRef.end.linkTo(guideline)
        coverRef.height = Dimension.fillToConstraints
        // Height fills the vertical span and width follows at 2:3 width to height. For example, a
        // 340dp parent gives a 300dp height and a 200dp width.
        coverRef.width = Dimension.ratio("2:3")
    }
}
