/*
 * Pins a composable to its parent's start and centers it vertically.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope

private val ConstrainStartTopBottom: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
