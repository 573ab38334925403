/*
 * Links an element's top, bottom and start to the parent, so it sits at the start edge, centered
 * vertically, at its own size.
 */
package fragments.ForYouScreen

import androidx.constraintlayout.compose.ConstrainScope

class TopBottomStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
    }
}
