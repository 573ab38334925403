/*
 * Supplies the content of an end-screen ConstraintLayout. Each invoke rebuilds the scope's refs
 * and draws a score button. When the shared visible Lottie index equals playPos, it also draws a
 * looping animation. After composition, a remembered callback snapshots the scope's constraint
 * container: the first snapshot seeds both start and end, and later ones go to channel while both
 * stay non-null. compositionSource moves from Unknown to Content once, and contentTracker is
 * written on every pass.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Every value is fixed at construction, so a new score, screen size or position needs a new
 * instance; the MutableStates and channel are passed in from outside.
 */
class TapAndLearnEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Suppress("RedundantLambdaOrAnonymousObject", "LocalVariableName")
    @Composable
    public override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched, so a value already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val layoutScope = scope
        // Resetting first keeps refs and constraint tasks from the previous pass out of this one.
        layoutScope.reset()
        // Refs are destructured in order, button first, animation second; the second is created
        // even when no animation is drawn.
        val (submitButtonRef, lottieANimationRef) = layoutScope.createRefs()
        with(layoutScope) {
            // Both constrainAs blocks are empty, so the children join the layout with no
            // constraints. The button is 70 by 160 dp on large screens and 48 by 125 dp otherwise;
            // a tap reports true with the coin count.
            Button(
                onClick = { onUserSelect(true, smartCoins) },
                modifier = Modifier
                    .constrainAs(ref = submitButtonRef) { }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
                ),
                content = {
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                        MyImage(
                            drawable = R.drawable.tapandlearn_piechart_dialogue,
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(if (isLargeScreen) 50.dp else 20.dp)
                                .testTag("powerImage")
                        )
                        // With smartCoins 42 the label reads "42/100" on one line, ending in an
                        // ellipsis if too wide; only the small-screen style is centred.
                        Text(
                            text = smartCoins.toString() + "/" + "100",
                            style = if (isLargeScreen) MaterialTheme.typography.h1 else MaterialTheme.typography.t3.copy(textAlign = TextAlign.Center),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier.testTag("piechartText_powerText")
                        )
                    }
                }
            )
            // For example, playPos 2 with visible index 2 draws lottieCompositions[2], while index
            // 3 draws nothing. A playPos outside the list throws on the lookup.
            if (playPos != null) {
                val i = playPos
                if (currentVisibleLottieIndexDelegate.value == i) {
                    LottieAnimation(
                        composition = lottieCompositions[i].value,
                        iterations = LottieConstants.IterateForever,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(ref = lottieANimationRef) { }
                    )
                }
            }
        }
        // Stores the first constraint set, later ones are sent to the channel
        val onContentComposed: () -> Unit = remember(scope, channel) {
            {
                // Cloning captures this pass's constraints, so later resets of the scope cannot
                // change a set already stored or sent.
                val newCState = RawConstraintSet(scope.containerObject.clone())
                // trySend never suspends; when the channel cannot take the set, it returns a
                // failure and the set is not queued.
                if (start.value != null && end.value != null) {
                    channel.trySend(newCState)
                } else {
                    // Both ends then hold the same snapshot.
                    start.value = newCState
                    end.value = start.value
                }
            }
        }
        // SideEffect runs the callback only after a composition succeeds, so it sees the finished
        // scope.
        SideEffect(onContentComposed)
    }
}
