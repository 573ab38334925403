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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Content composable for the main constraint layout.
 *
 * @property contentTracker [MutableState] written on every composition of the content.
 * @property compositionSource Source of composition; set to [CompositionSource.Content] while still unknown.
 * @property scope [ConstraintLayoutScope].
 * @property channel [Channel] receiving each newly captured [RawConstraintSet] once [start] and [end] are set.
 * @property start First captured [RawConstraintSet].
 * @property end [RawConstraintSet] set together with [start] on the first capture.
 * @property onUserSelect Called when the button is clicked.
 * @property isLargeScreen Whether the larger sizes are used.
 * @property playPos Index in [lottieCompositions] of the animation shown next to the button, if any.
 * @property lottieCompositions List of composition results for animations.
 * @property smartCoins Value passed to [onUserSelect].
 * @property currentVisibleLottieIndexDelegate State holding the index of the currently visible animation.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (targetNum: Int, targetPos: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This state is written on every composition of this content, including when nothing else
        // changed.
        contentTracker.value = Unit
        // Only an unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // reset() runs before createRefs() so each composition builds its references and
            // constraints from scratch instead of adding to the previous pass.
            reset()

            val (
                btn1,
                btn2,
            ) = createRefs()

            // The button always passes the fixed second argument 11 along with smartCoins.
            Button(
                onClick = { onUserSelect(smartCoins, 11) },
                modifier = Modifier
                    .constrainAs(btn1) {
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
            ) { Text(text = "Play", fontSize = if (isLargeScreen) 24.sp else 16.sp) }

            /* img. */
            if (playPos != null) {
                // Reading this state during composition makes this content recompose whenever the
                // visible index changes.
                val pos = currentVisibleLottieIndexDelegate.value
                val isLottieVisible = playPos == pos
                // The animation is composed only when its index is the visible one; otherwise btn2
                // gets no constraints in this pass.
                if (isLottieVisible) {
                    // An index outside lottieCompositions throws here. The value is null until the
                    // composition has loaded.
                    val composition =
                        lottieCompositions[playPos].value
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(size = if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(btn2) {
                                top.linkTo(parent.top)
                                start.linkTo(parent.start, margin = if (isLargeScreen) 24.dp else 12.dp)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }

            // SideEffect runs after the composition is applied, so containerObject already holds
            // the constraints set above.
            SideEffect {
                // Capture the current constraints; the first capture becomes both start and end
                val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value != null && end.value != null) {
                    // trySend never suspends and its result is ignored, so a set the channel
                    // cannot take is dropped.
                    channel.trySend(newConstraintSet)
                } else {
                    // On the first capture, start and end are the same object, so the first
                    // transition starts and ends at the same constraints.
                    start.value = newConstraintSet
                    end.value = start.value
                }
            }
        }
    }

}
