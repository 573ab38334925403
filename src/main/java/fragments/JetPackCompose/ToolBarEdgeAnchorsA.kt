package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

/** Anchors end, top and bottom to the parent. */
internal object ToolBarEdgeAnchorsA : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end)
            // Linking both top and bottom centres the element vertically in the parent.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
