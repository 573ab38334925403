package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ContentConstraints(
    private val closeBtn: ConstrainedLayoutReference,
    private val bottomBtn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(closeBtn.bottom)
        p1.bottom.linkTo(bottomBtn.top)
        p1.start.linkTo(p1.parent.start)
        p1.end.linkTo(p1.parent.end)
        // fillToConstraints sizes the content to exactly the gap between closeBtn's bottom and
        // bottomBtn's top, across the parent's full width.
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.fillToConstraints
    }
}
