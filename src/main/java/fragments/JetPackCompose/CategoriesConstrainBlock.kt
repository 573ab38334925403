/*
 * Constraint block for a ConstraintLayout child that sits below the trending text and is linked to
 * the parent's start, end and bottom.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

 internal class CategoriesConstrainBlock(private val trendingText:ConstrainedLayoutReference):Function1<ConstrainScope, Unit> {


    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(trendingText.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        // fillToConstraints sizes the child from those links, so it fills the space between them.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.fillToConstraints
    }

}
