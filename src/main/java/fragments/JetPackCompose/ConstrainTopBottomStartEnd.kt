/*
 * Links all four edges to the parent, centering the composable both horizontally and vertically.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

private val ConstrainTopBottomStartEnd: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
