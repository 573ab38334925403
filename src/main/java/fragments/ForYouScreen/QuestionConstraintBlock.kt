/*
 * Places an element between the question reference's bottom and the parent's bottom, spanning the
 * parent horizontally.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class QuestionConstraintBlock(
    private val question: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(question.bottom)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the width between the start and end links instead of
            // wrapping the content.
            width = Dimension.fillToConstraints
        }
    }
}
