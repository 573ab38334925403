/*
 * Centers a view inside its parent by linking all four edges to the parent's matching edges,
 * keeping its own size.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object ButtonEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
