/*
 * Links each edge of a view to the same parent edge, so an unstretched view sits centered both
 * ways.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object CardEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
