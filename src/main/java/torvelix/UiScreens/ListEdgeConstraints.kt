/*
 * Ties all four edges to the parent's edges, so a view keeping its measured size centers in the
 * parent.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object ListEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
