/*
 * Composes a coin button pinned near the parent's bottom and, when the finished position is the
 * visible one, a looping Lottie animation centered in the parent. It shares contentTracker with
 * ConstraintLayoutMeasurePolicy: this function writes it, and the policy reads it while measuring.
 * After each composition, the start and end states are sent through the channel as TopRightCom
 * messages.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Any>,
    start: MutableState<Any?>,
    end: MutableState<Any?>,
    onUserSelect: (Boolean, Double) -> Unit,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // The measure policy reads this same state, so writing it on every composition links content
    // changes to measurement.
    contentTracker.value = Unit
    // Only an Unknown source is replaced; any other source already recorded is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clears the constraints recorded by the previous composition before refs are created
        // again, so each recomposition starts from an empty scope.
        reset()
        val (coinsImg, lottie) = createRefs()

        Button(
            onClick = {
                onUserSelect(true, smartCoins.toDouble())
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(
                    id = R.color.MatchTheFollowing_button_color
                )
            ),
            modifier = Modifier
                .constrainAs(coinsImg) {
                    this.start.linkTo(parent.absoluteLeft)
                    this.end.linkTo(parent.absoluteRight, 0.dp)
                    bottom.linkTo(parent.bottom, 12.dp)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp))
        ) {
            SmartCoin(smartCoins, isLargeScreen)
        }
        allDonePos?.let {
            // The animation appears only while the visible index equals allDonePos; for example,
            // with allDonePos 2 nothing is shown until the visible index becomes 2.
            if (currentVisibleLottieIndexDelegate.value == it) {
                LottieAnimation(
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) 200
                                .dp else 100.dp
                        )
                        .constrainAs(lottie) {
                            this.start.linkTo(parent.absoluteLeft)
                            this.end.linkTo(parent.absoluteRight, 0.dp)
                            bottom.linkTo(parent.bottom)
                            top.linkTo(parent.top)
                            width = Dimension.wrapContent
                            height = Dimension.wrapContent
                        },
                    composition = lottieCompositions[it].value,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // Runs after every successful composition; trySend does not suspend, and a failed send is
        // ignored here.
        SideEffect {
            start.value?.let { cap ->
                channel.trySend(TopRightCom.CapWidth(cap))
            }
            end.value?.let { w ->
                channel.trySend(TopRightCom.TrophyEnd(w))
            }
        }
    }
}
