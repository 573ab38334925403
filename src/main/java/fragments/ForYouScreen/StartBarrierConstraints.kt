/*
 * Places a square element after a barrier: in landscape it runs from horizontalBarrier to the
 * parent's end at full height, and in portrait from verticalBarrier to the parent's bottom at full
 * width.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class StartBarrierConstraints(
    private val isLandscape: Boolean,
    private val horizontalBarrier: ConstraintLayoutBaseScope.VerticalAnchor,
    private val verticalBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (isLandscape) {
            scope.start.linkTo(horizontalBarrier)
            scope.top.linkTo(scope.parent.top)
            scope.end.linkTo(scope.parent.end)
            scope.bottom.linkTo(scope.parent.bottom)
            scope.width = Dimension.fillToConstraints
            // The 1:1 ratio derives height from width, so a 200 px gap between the barrier and the
            // parent's end yields a 200 px tall square.
            scope.height = Dimension.ratio("1:1")
        } else {
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(verticalBarrier)
            // In portrait the ratio instead sizes the height from the full parent width.
            scope.bottom.linkTo(scope.parent.bottom)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.ratio("1:1")
        }
    }
}
