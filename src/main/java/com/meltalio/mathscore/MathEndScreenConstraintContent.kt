/*
 * Builds the end screen's constraint-layout content: a review button near the bottom and, when the
 * visible index matches playPos, a looping Lottie animation. It marks the composition source and
 * writes the content tracker that the measure policy reads. After each composition, SideEffect
 * clones the scope's constraints into a RawConstraintSet. The first snapshot fills both start and
 * end, and each later one is sent through the channel as the next target.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

@Composable
fun MathEndScreenConstraintContent(
    contentTracker: MutableState<Unit>,
     compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (Int,Int) -> Unit,
    smartCoins: Int,
    isLargeScreen:Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    currentVisibleLottieIndex: MutableState<Int>
) {
    // The measure policy reads this state during measure, so this write ties each recomposition of
    // the content to that measurement.
    contentTracker.value = Unit

    // Only an Unknown source is changed to Content; any other value already set is left alone.
    if (compositionSource.value == CompositionSource.Unknown)
        compositionSource.value =  CompositionSource.Content

    with (scope) {
        // Clearing the scope first lets createRefs and constrainAs rebuild every reference and
        // constraint from scratch on each composition.
        reset()
        val (reviewButton, reviewAnimation) = createRefs()

        // Keyed on both inputs, the handler is rebuilt only when the callback or coin count
        // changes, so the Button otherwise keeps the same instance.
        val clickHome = remember (onUserSelect, smartCoins ){
            MathEndScreenUserSelect(
                onUserSelect,
                smartCoins,
            )
        }

        // The button is centered horizontally, 60dp above the parent bottom, and sized 160x70dp on
        // large screens or 125x48dp otherwise.
        Button(
            onClick = clickHome,
            modifier = Modifier
                .constrainAs(reviewButton) {
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom, margin = 60.dp)
                }
                .height(if(isLargeScreen)70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.Math_button_color))
        ) {
            Text(
                text = stringResource(id = R.string.review),
                color = androidx.compose.ui.graphics.Color.White,
                style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen)22.sp else 17.sp),
                fontWeight = FontWeight.Bold
                )
        }

        // For example, playPos 2 with visible index 2 shows lottieCompositions[2], while visible
        // index 1 shows nothing; playPos must be a valid index into the list.
        if (playPos != null && currentVisibleLottieIndex.value == playPos){
            val composition = lottieCompositions[playPos]
            LottieAnimation(
                composition = composition.value, modifier = Modifier.size(if(isLargeScreen)200.dp else 100.dp)
                    .constrainAs(reviewAnimation) {
                    // Start and end links center the animation in the span after the start margin
                    // (120dp or 80dp). Top and bottom links with verticalBias 0 push it to the top
                    // of the range between the parent top and 40dp above the bottom.
                    bottom.linkTo(parent.bottom, 40.dp)
                    // "this." is needed: the start/end parameters would otherwise shadow the anchors
                    if (isLargeScreen) this.start.linkTo(parent.start, 120.dp)
                     else this.start.linkTo(parent.start, 80.dp)
                    this.end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    verticalBias = 0f
                },
                iterations = LottieConstants.IterateForever
            )
        }
    }

    // SideEffect runs after the composition is applied, so the clone captures the constraints
    // built above.
    SideEffect {
        @Suppress("CascadeIf")
        val cSet = RawConstraintSet(scope.containerObject.clone())

        // A set is queued only after both slots are filled. trySend does not suspend, so if the
        // channel cannot accept the set, it is not queued.
        if (start.value == null || end.value == null) {
            // The very first composition:
            // Cannot animate. Simply set both ConstraintSets to the current
            // start=end=ConstraintSet A
            start.value = cSet
            end.value = start.value
        } else {
            // Later compositions: queue the new ConstraintSet to animate to
            channel.trySend(cSet)
        }
    }
}
