/*
 * Pins the constrained element's bottom, start and end to its parent's edges. Its top is not
 * linked here.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

private object ParentEdgesConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }

}
