/*
 * Constraint block with the same links as its counterpart: bottom, start and end tied to the
 * parent's matching edges.
 */
package CardUtils

import androidx.constraintlayout.compose.ConstrainScope

/** Bottom start end to parent segment. */
internal object BottomStartEndToParentAlt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
