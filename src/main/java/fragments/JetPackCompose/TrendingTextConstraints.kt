/*
 * Constrains a composable to fill the area below the trending text, spanning the parent's width
 * down to its bottom.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TrendingTextConstraints(
    private val trendingText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(trendingText.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)

            // fillToConstraints sizes the composable by the links above, not by its content.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
