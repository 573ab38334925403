/*
 * Places a square element before a barrier: in landscape it runs from the parent's start to
 * horizontalBarrier at full height, and in portrait from the parent's top to verticalBarrier at
 * full width.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class EndBarrierConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (isLandscape) {
            scope.start.linkTo(scope.parent.start)
            scope.top.linkTo(scope.parent.top)
            scope.end.linkTo(horizontalBarrier)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.width = Dimension.fillToConstraints
            // The 1:1 ratio makes height equal width, so a 300 px gap between the parent's start
            // and the barrier gives a 300 px tall square.
            scope.height = Dimension.ratio("1:1")
        } else {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(verticalBarrier)
            // In portrait the width spans the whole parent and the ratio matches the height to it.
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.ratio("1:1")
        }
    }
}
