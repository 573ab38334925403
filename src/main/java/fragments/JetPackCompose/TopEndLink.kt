/*
 * Pins an element to its parent's top-end corner; as a stateless object, one instance serves every
 * caller.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndLink : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
