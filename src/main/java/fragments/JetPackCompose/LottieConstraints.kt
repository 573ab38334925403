/*
 * Positions a composable below the reference passed as lottie and stretches it across the parent's
 * width. The top gap is scaled by screen class.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LottieConstraints(
    private val lottie: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // With both flags true, the large-screen 40 dp applies. Small devices get 10 dp and all
        // others 20 dp.
        val lottieTopMargin = when {
            isLargeScreen -> 40.dp
            isSmallDevice -> 10.dp
            else -> 20.dp
        }
        constraints.apply {
            top.linkTo(lottie.bottom, margin = lottieTopMargin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // fillToConstraints makes the width span exactly from parent start to parent end.
            width = Dimension.fillToConstraints
        }
    }
}
