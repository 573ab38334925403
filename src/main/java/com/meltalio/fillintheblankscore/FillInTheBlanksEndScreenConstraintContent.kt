/*
 * Supplies the composable content of a constraint-based end screen. Each run resets the layout
 * scope, creates two references, and places a next button against one of them. Only while it is
 * the visible one, a looping all-done Lottie animation is placed against the other. It writes
 * contentTracker, which FillInTheBlanksEndScreenMeasurePolicy reads during measure. After
 * composing, it hands the scope, the start and end states and the channel to
 * ConstraintLayoutSideEffect through SideEffect.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

internal class FillInTheBlanksEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (UserSelectAction, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // FillInTheBlanksEndScreenMeasurePolicy reads this same tracker in measure, so this write
        // is what ties a content run to measurement.
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value already set
        // is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs means each recomposition starts from an empty set
        // of references: one for the button and one for the animation.
        scope.reset()
        val (reference, refLottie) = scope.createRefs()

        // Keyed on both values, so the click action is rebuilt only when the callback or the coin
        // count changes.
        val nextButtonAction: () -> Unit = remember(onUserSelect, smartCoins) {
            UserSelectAction(onUserSelect, smartCoins)
        }
        val alignment: ConstrainScope.() -> Unit = remember { ConstraintAlignmentFn }
        Button(
            onClick = nextButtonAction,
            modifier = scope.run {
                Modifier
                 .constrainAs(reference, alignment)
                 .width(if (isLargeScreen) 160.dp else 125.dp)
                 .height(if (isLargeScreen) 70.dp else 48.dp)
                 .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.FillInTheBlanks_button_color)
            ),
            content = NextButtonImage(isLargeScreen),
        )

        // The all-done animation is only shown while it is the visible one
        if (allDonePos != null) {
            val currentPos = currentVisibleLottieIndexState.value
            // Reading the index state here recomposes this content when the index changes. For
            // example, with allDonePos 2 the animation appears at index 2 and is dropped at 3.
            if (allDonePos == currentPos) {
                val composition = lottieCompositions[allDonePos].value
                val allDoneScreenImage = Modifier.size(
                    if (isLargeScreen) 200.dp else 100.dp
                )
                val imageAlignFn: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                    AlignmentAction(isLargeScreen)
                }

                LottieAnimation(
                    composition = composition,
                    iterations = Int.MAX_VALUE,
                    modifier = scope.run {
                        allDoneScreenImage.constrainAs(refLottie, imageAlignFn)
                    }
                )
            }
        }

        // Remembered on scope and channel only, so the same side-effect object runs after each
        // successful composition until one of those two changes.
        SideEffect(
            remember(scope, channel) {
                ConstraintLayoutSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
