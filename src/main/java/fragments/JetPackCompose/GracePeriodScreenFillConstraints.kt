/*
 * Constraint lambda that links all four edges of a composable to the matching parent edges; the
 * grace-period card uses it to fill its parent.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

internal object GracePeriodScreenFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
