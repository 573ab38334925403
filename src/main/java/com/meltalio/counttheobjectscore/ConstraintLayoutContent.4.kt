/*
 * Composable content for a constraint layout holding one themed button and, when its quiz position
 * is the visible one, a looping Lottie animation. Each call marks the content as changed through
 * the tracker that the measure policy reads, then resets the scope and constrains both children
 * with sizes chosen by screen class. It ends by registering a side effect that stores the scope's
 * constraints into the start and end states or sends them on the channel.
 */
package com.meltalio.counttheobjectscore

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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker invalidates whatever reads it, such as the measure policy, so
        // measurement follows each recomposition of this content.
        contentTracker.value = Unit
        // Only the first content pass claims the source; any value other than Unknown is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes the refs get the same ids on every recomposition.
        scope.reset()
        val (button, lottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either builds a new handler
        // with the current value.
        val buttonClick: () -> Unit = remember(onUserSelect, smartCoins) {
            ButtonClick(onUserSelect, smartCoins)
        }
        Button(
            modifier = with(scope) {
                Modifier.constrainAs(
                    button,
                    ButtonConstraints
                )
            }.height(
                height = if(isLargeScreen) 70.dp else 48.dp
            ).width(
                width = if(isLargeScreen) 160.dp else 125.dp
            ).clip(
                RoundedCornerShape(8.dp)
            ),
            onClick = buttonClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    R.color.CountTheObjects_button_color
                )
            ),
            content = ButtonContent(isLargeScreen),
        )
        // With no quiz position nothing is animated; otherwise quizPos must be a valid index into
        // lottieCompositions, and the animation only shows while it matches the visible index.
        quizPos?.let {
            val currentLottieIndex = currentVisibleLottieIndexDelegate.value
            if(currentLottieIndex == quizPos) {
                val lottieResult: LottieCompositionResult = lottieCompositions[quizPos]
                val layoutResult: LottieComposition? = lottieResult.value
                LottieAnimation (
                    composition = layoutResult,
                    modifier = with(scope) {
                        Modifier.size(
                            size = if(isLargeScreen) 200.dp else 100.dp
                        ).constrainAs(
                            lottie,
                            remember(isLargeScreen) {
                                LottieConstraints(isLargeScreen)
                            }
                        )
                    },
                    iterations = Integer.MAX_VALUE
                )
            }
        }
        // Remembered per scope and channel; SideEffect runs it after each successful composition.
        val constraintLayoutSideEffect = remember(scope, channel) {
            ConstraintLayoutSideEffect(scope, start, end, channel)
        }
        SideEffect(effect = constraintLayoutSideEffect)
    }

}
