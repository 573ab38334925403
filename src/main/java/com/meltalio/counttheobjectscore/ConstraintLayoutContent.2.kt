/*
 * Lays out the end screen's ConstraintLayout body as a composable lambda. It shows a check-mark
 * confirm button and, only while currentVisibleLottieIndexDelegate holds quizPos, a
 * forever-looping Lottie animation, each attached to a ref from the shared scope. Each composition
 * writes contentTracker and compositionSource, so a measure pass that reads contentTracker, as
 * ConstraintLayoutMeasurePolicy does, can run again. After each committed composition a SideEffect
 * snapshots the scope's container: the first snapshot fills both start and end, and later ones go
 * through the channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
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
 * Content of the end screen's ConstraintLayout: a confirm button and, while the quiz's
 * animation is the visible one, a looping Lottie animation.
 */
private class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
                                      private val compositionSource: Ref<CompositionSource>,
                                      private val scope: ConstraintLayoutScope,
                                      private val channel: Channel<RawConstraintSet>,
                                      private val start: MutableState<RawConstraintSet?>,
                                      private val end: MutableState<RawConstraintSet?>,
                                      private val onUserSelect : (CricketResults, Int) ->Unit,
                                      private val isLargeScreen: Boolean,
                                      private val quizPos: Int?,
                                      private val lottieCompositions: List<LottieCompositionResult>,
                                      private val smartCoins: Int,
                                      private val currentVisibleLottieIndexDelegate: MutableState<Int>
) :
    @Composable ()->Unit {

    /**
     * Reset must come before createRefs and constrainAs, so that refs and constraints are rebuilt
     * from scratch on every recomposition rather than added to the previous pass's.
     */
    @Composable
    override fun invoke() {
        // The value is always Unit, so this write only counts as a change if the state's equality
        // policy treats equal writes as changes.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded; any other source already recorded is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        // ok anchors the button and notOK anchors the animation; notOK stays unconstrained
        // whenever the animation is not composed.
        val (ok,notOK) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the button keeps the same onClick across
        // recompositions until one of them changes.
        val onClick: () -> Unit = remember(onUserSelect, smartCoins){
            userSelectCallback(onUserSelect, smartCoins)
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, and it is
        // clipped to 8 dp corners after being constrained.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.CountTheObjects_button_color)
            ),
            modifier = scope.run { Modifier.constrainAs(ok,ButtonConstrainBlock) }.height(if(isLargeScreen)70.dp else 48.dp)
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            content = {
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
                    // The icon has no description because the Text beside it carries the label.
                    Icon(imageVector =  Icons.Default.Check, contentDescription = null)
                    Spacer(modifier = Modifier.width(5.dp))
                    // The label uses 20 sp on large screens and 12 sp otherwise.
                    Text(text = stringResource(R.string.yes), fontSize = if(isLargeScreen) 20.sp else 12.sp,
                        color = Color.White
                    )
                }
            }
        )
        if(quizPos != null){
            // Reading the state inside composition subscribes this content, so changing the
            // visible index recomposes it and shows or hides the animation.
            val currentPosition = currentVisibleLottieIndexDelegate.value
            if(quizPos != null && currentPosition == quizPos){
                // quizPos must be a valid index into lottieCompositions, and value stays null
                // until that composition has loaded.
                LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    modifier = scope.run {
                        // The animation is 200 dp square on large screens and 100 dp otherwise,
                        // and its constraint block is remembered per isLargeScreen value.
                        Modifier.size(if(isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(notOK, remember(isLargeScreen){ sizeConstraintBlock(isLargeScreen = isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Use a SideEffect to report the state when state committed.
        // State has been committed when this Composable recomposed and there was a
        // LayoutNode.MeasurePolicy used for layout.
        SideEffect {
            // The container is cloned so that later changes to the scope cannot alter a snapshot
            // already handed out.
            val set = RawConstraintSet(scope.containerObject.clone())
            // If either side is still unset, both receive the same snapshot, so the start and end
            // sets begin identical.
            if (start.value == null || end.value == null) {
                start.value = set // also set the end initially.
                end.value = set
            } else {
                // trySend does not suspend inside the side effect, so a set the channel cannot
                // accept at that moment is not delivered.
                channel.trySend(set)
            }
        }
    }
}
