package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * Content composable for the constraint layout with helper tracking.
 *
 * @property contentTracker [MutableState] written on every composition of the content.
 * @property scope [ConstraintLayoutScope].
 * @property onHelpersChanged Run as a side effect when the helpers hash code changed during composition.
 * @property onUserSelect Called when the button is clicked.
 * @property isLargeScreen Whether the larger sizes are used.
 * @property readPos Index in [lottieCompositions] of the animation shown next to the button, if any.
 * @property lottieCompositions List of composition results for animations.
 * @property smartCoins Value passed to [onUserSelect].
 * @property currentVisibleLottieIndexDelegate State holding the index of the currently visible animation.
 */
class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (targetNum: Int, targetPos: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        with(scope) {
            // The hash is read before reset() so it describes the helpers from the previous pass,
            // to compare with after this pass.
            val containerChanged = scope.helpersHashCode
            reset()

            // btn1Component2 is constrained only when the animation is visible.
            val (btn1Component1, btn1Component2) = createRefs()
            Button(
                onClick = { onUserSelect(smartCoins, 12) },
                modifier = Modifier
                    .constrainAs(btn1Component1) {
                        top.linkTo(parent.top, margin = 20.dp)
                        end.linkTo(parent.end, margin = 10.dp)
                    }
                    .width(width = if (isLargeScreen) 160.dp else 125.dp)
                    .height(height = if (isLargeScreen) 70.dp else 48.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                enabled = true,
                interactionSource = null,
                border = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.CountTheObjects_button_color)
                ),
                contentPadding = ButtonDefaults.ContentPadding
            ) { Text(text = "Read", fontSize = if (isLargeScreen) 24.sp else 16.sp) }

            /* img. */
            if (readPos != null) {
                // Reading this state during composition makes this content recompose whenever the
                // visible index changes.
                val pos = currentVisibleLottieIndexDelegate.value
                val isLottieVisible = readPos == pos
                if (isLottieVisible) {
                    // An index outside lottieCompositions throws here. The value is null until the
                    // composition has loaded.
                    val composition =
                        lottieCompositions[readPos].value
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(size = if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(btn1Component2) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start, margin = if (isLargeScreen) 24.dp else 12.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }

            // The callback is registered only in a pass that changed the helpers hash, and it runs
            // after that pass is applied.
            if (scope.helpersHashCode != containerChanged) {
                SideEffect {
                    onHelpersChanged()
                }
            }
        }
    }
}
