/*
 * Constraint block pinning an element to the parent's bottom and both sides, centering it
 * horizontally along the bottom.
 */
package CardUtils

import androidx.constraintlayout.compose.ConstrainScope

/** Bottom start end to parent segment. */
internal object BottomStartEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
