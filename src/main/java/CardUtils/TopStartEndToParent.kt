/*
 * Constraint block tying an element's top, start and end to its parent, centering it horizontally
 * at the top.
 */
package CardUtils

import androidx.constraintlayout.compose.ConstrainScope

/** Top start end to parent segment. */
internal object TopStartEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
