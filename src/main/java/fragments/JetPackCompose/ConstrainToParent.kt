/*
 * Pins a composable to the parent's top and centres it horizontally, leaving its bottom
 * unconstrained.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
