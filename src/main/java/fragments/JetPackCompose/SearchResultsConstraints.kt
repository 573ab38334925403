/*
 * Places the results area below the given header and lets it fill the rest of the parent.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SearchResultsConstraints(
    private val searchHeader: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(searchHeader.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.width = Dimension.fillToConstraints
        // Both dimensions fill to constraints, so the height is whatever space lies between the
        // header's bottom and the parent's bottom.
        constrainAs.height = Dimension.fillToConstraints
    }
}
