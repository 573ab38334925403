/*
 * Centers a view vertically against the parent's end edge and leaves its start edge unconstrained.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope

internal object TopBottomEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
