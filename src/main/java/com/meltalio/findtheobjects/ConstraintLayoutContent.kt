/*
 * Lays out a submit button and, for the active quiz position, a looping Lottie animation inside a
 * ConstraintLayout scope, packaged as a composable lambda object. Each composition resets the
 * scope, creates two refs and constrains both children through it. After composition, a SideEffect
 * snapshots the scope's container into a RawConstraintSet. The first snapshot seeds the shared
 * start and end states, and later snapshots are sent to the channel. The contentTracker written at
 * the start of every pass is the kind of state the measure policies read in measure().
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
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,

    private val compositionSource: Ref<CompositionSource>,

    private val scope: ConstraintLayoutScope,

    private val channel: Channel<RawConstraintSet>,

    private val start: MutableState<RawConstraintSet?>,

    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: OnUserSelect,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any other value already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so each pass builds its refs afresh; component1 and
        // component2 then take the first two refs, for the button and the animation.
        scope.reset()
        val createRefs = scope.createRefs()
        val buttonRef = createRefs.component1()
        val lottieRef = createRefs.component2()

        Button(
            modifier = with(scope) {
                Modifier
                    .constrainAs(buttonRef) {
                        // ClearSelection receives the ConstrainScope as its argument and supplies
                        // the button's constraints.
                        ClearSelection.invoke(this)
                    }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            onClick = {
                SubmitAction(onUserSelect = onUserSelect, smartCoins = smartCoins)
                    .invoke()
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.KnowYourColors_button_color)
            )
        ) {
            ButtonLabel(isLargeScreen = isLargeScreen)
        }

        val value: Int? = quizPos
        if (value != null) {
            val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
            // The animation is drawn only when quizPos matches the visible index. For example,
            // quizPos 2 with visible index 2 draws lottieCompositions[2], while visible index 3
            // draws nothing. quizPos must be a valid index into the list.
            if (quizPos != null && currentVisibleIndex == quizPos) {
                val keyboardProgress = lottieCompositions[quizPos]
                LottieAnimation(
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottieRef,
                                constrainBlock = remember(isLargeScreen) {
                                    LottieConstraints(isLargeScreen)
                                },
                            )
                    },
                    composition = keyboardProgress.value,
                    iterations = LottieConstants.IterateForever,
                )

            }
        }
        // Seed start/end on the first pass; afterwards send each new constraint set to the channel.
        SideEffect {
            // The container is cloned so that each RawConstraintSet holds its own copy rather than
            // the scope's live object.
            val updatedStart = RawConstraintSet(scope.containerObject.clone())
            val f: RawConstraintSet? = start.value
            // If either state is still unset, both get the same snapshot, so start and end refer
            // to one set.
            if (f == null || end.value == null) {
                start.value = updatedStart
                end.value = start.value
            } else {
                // trySend does not suspend, which suits the non-suspending SideEffect block.
                channel.trySend(updatedStart)
            }
        }
    }


}
