/*
 * Builds the end-screen content inside a ConstraintLayout scope: a Continue button sized by
 * isLargeScreen and, while the visible Lottie index equals allDonePos, a looping animation pinned
 * to the top center. Each run writes contentTracker, marks compositionSource as Content if it is
 * still Unknown, clears the scope and creates fresh refs. After composition commits, a side effect
 * wraps the scope's constraints in a ConstraintSetForInlineDsl. The first such set fills both
 * start and end; every later one is sent into the channel.
 */
package com.meltalio.spellingmastercore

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

import kotlinx.coroutines.channels.Channel

// Content lambda of the ConstraintLayout holding the end screen button and the "all done" animation
private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {

        // Writing this state invalidates its readers, such as a measure pass that reads
        // contentTracker, so they run again after the content recomposes.
        contentTracker.value = Unit
        // Only Unknown is replaced; a source that was already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs keeps refs and constraints from the previous composition
        // from adding up, so each run declares its constraints from scratch.
        scope.reset()
        val (buttonRef, lottieRef) = scope.createRefs()
        // The click lambda always passes 0 and smartCoins, and is rebuilt when onUserSelect or
        // smartCoins changes.
        val onClickButton = remember(onUserSelect, smartCoins) {
            { onUserSelect(0, smartCoins) }
        }
        Button(
            modifier = with(scope) {
                // The empty block gives the button a ref but adds no links to it.
                Modifier.constrainAs(buttonRef) {}
            }.width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            onClick = onClickButton,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.SpellingMaster_button_color))
        ) {
            Text(text = "Continue", fontSize = if (isLargeScreen) 22.sp else 16.sp)
        }

        // A null allDonePos never shows the animation; with allDonePos 2, it shows only while the
        // visible index is 2 and disappears when the index moves on.
        if (allDonePos != null && (currentVisibleLottieIndexDelegate.value == allDonePos)) {
            // allDonePos is used directly as an index, so it must be a valid position in
            // lottieCompositions.
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef) {
                            centerHorizontallyTo(parent)
                            // The gap below the parent's top is 20dp on large screens and 10dp
                            // otherwise.
                            top.linkTo(parent.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                        }
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // Hands the constraints of this composition over to the layout
        val publishConstraints: () -> Unit = remember(scope, channel) {
            {
                // This is built when the side effect runs, so it sees the constrainAs blocks
                // declared during this composition.
                val constraintSet = ConstraintSetForInlineDsl(scope)
                // If either state is unset, both get the same set, so the first layout starts and
                // ends on identical constraints.
                if (start.value == null || end.value == null) {
                    start.value = constraintSet
                    end.value = constraintSet
                } else {
                    // trySend does not suspend, which lets it be called from inside the side
                    // effect.
                    channel.trySend(constraintSet)
                }
            }
        }
        // SideEffect runs only after the composition is applied, so the constraints are published
        // only once they have all been declared.
        SideEffect(publishConstraints)
    }
}
