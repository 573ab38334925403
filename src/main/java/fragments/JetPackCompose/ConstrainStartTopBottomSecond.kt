/*
 * Anchors the start to the parent's start, vertically centered between the parent's top and
 * bottom.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

private val ConstrainStartTopBottomSecond: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
