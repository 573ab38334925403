/*
 * Draws a ConstraintLayout's content: a button pinned to the top and, only while quizPos equals
 * the visible index, a Lottie animation that loops forever. Each pass resets the scope, declares
 * the constraints again, then snapshots them in a SideEffect. The first snapshot seeds both start
 * and end states, and later ones go through the channel. contentTracker is written here and read
 * by the measure policies.
 */
package com.meltalio.findtheobjects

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
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/**
 * Content of the end screen's ConstraintLayout: a button and, when the quiz position
 * is the visible one, its looping Lottie animation.
 */
internal class ConstraintLayoutContent (
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    // button action
    private val onUserSelect: (Int, Int) -> Unit,
    // larger sizes on large screens
    private val isLargeScreen: Boolean,
    // quiz position, the animations and the index of the visible one
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker that the measure policies read during measure, which ties each
        // content pass to a remeasure.
        contentTracker.value = Unit
        // Only moves Unknown to Content, so any other value already set is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and constraints from the previous pass so that createRefs and constrainAs
        // start from an empty scope.
        scope.reset()
        val (buttonRef, lottieAnimationRef) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val btnActionClicked = remember(onUserSelect, smartCoins) {
            // remember button action
            userSelectAction(onUserSelect, smartCoins)
        }
        // button running the user select action
        Button(onClick = btnActionClicked,
            modifier = with(scope) {
                Modifier
                    .constrainAs(buttonRef) {
                        width = Dimension.fillToConstraints;
                        // constraints wrt screen
                        start.linkTo(parent.start)
                        // Here start and end are the ConstrainScope anchors, which shadow the
                        // class's start and end states inside this lambda.
                        end.linkTo(parent.end);
                        // Only the top is linked, so the button sits at the top of the parent.
                        top.linkTo(parent.top)
                    }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.KnowYourColors_button_color))) {
            buttonLabel(isLargeScreen)
        }
        // animation only for the quiz position that is currently visible
        if (quizPos != null) {
            // Reading the state here makes a change of visible index recompose this block. For
            // example, with quizPos 2 the animation shows while the index is 2 and goes away at 3.
            val currentIdx = currentVisibleLottieIndexState.value
            if (quizPos != null && currentIdx == quizPos) {
                // quizPos must be a valid index into lottieCompositions.
                val lottieComposition = lottieCompositions[quizPos]
                // value is null until the composition loads, and LottieAnimation draws nothing
                // meanwhile.
                LottieAnimation(
                    composition = lottieComposition.value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieAnimationRef, remember(isLargeScreen) { lottieConstraints(isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // Runs after each successful composition, once every constraint of this pass is recorded.
        SideEffect {
            // The set is cloned so the next reset does not change the set handed on.
            val newSet = scope.containerObject.clone()
            // On the first pass both states get the same set, so there is nothing to animate yet.
            if (start.value == null || end.value == null) {
                start.value = RawConstraintSet(newSet)
                end.value = start.value
            } else {
                // trySend is used because a SideEffect cannot suspend, and later sets reach the
                // consumer through the channel.
                channel.trySend(RawConstraintSet(newSet))
            }
        }
    }
}
