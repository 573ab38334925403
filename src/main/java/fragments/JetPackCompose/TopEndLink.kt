package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrain block that pins an element to the parent's top-end corner.
 */
internal object TopEndLink : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.end.linkTo(p1.parent.end)
    }
}
