/*
 * Pins a constrained element to its parent's bottom, start and end edges and leaves its top edge
 * unconstrained.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

private object ParentEdgeConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
