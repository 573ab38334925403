/*
 * Constraint lambda that pins a composable to the parent's bottom edge and centres it between the
 * parent's start and end, leaving its top unconstrained.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

internal object GracePeriodPortraitBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
