/*
 * Builds the children of a constraint layout on each composition. It places a "Quiz Again" button
 * centred in the parent and, when a play position is given and matches the currently visible
 * animation index, a looping Lottie animation pinned to the parent's start. Each run first writes
 * the content tracker and resets the scope, so refs and constraints are rebuilt from scratch. A
 * measure policy that reads the tracker then measures again. When building the constraints changes
 * the scope's helpers hash, onHelpersChanged is scheduled as a side effect, so it runs only after
 * this composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * Internal Adapted from [ConstraintLayout.kt]
 * Constraint layout adapted to run for multi measurable.
 */
internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect:(selection:String,coin:Int)->Unit,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val playPos:Int?,
    private val lottieCompositions:List<LottieCompositionResult>,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    /**
     * Must run inside the layout's content lambda, because the refs and constraints it creates are
     * read by the measurer during the following measure pass.
     */
    @Composable
    operator fun invoke() {
        // Any state read in measure that sees this write gets invalidated; the tracker is created
        // with neverEqualPolicy, so assigning the same Unit still counts as a change.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the hash after the constraints below
        // are declared.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and helpers of the previous composition, so createRefs hands back refs
        // in the same order each time.
        scope.reset()
        val QuizAgainRef = scope.createRefs()
        val QuizAgainGuideLine = QuizAgainRef.component1()
        val QuizAgainLottieRef = QuizAgainRef.component2()
        // A new click handler is built only when onUserSelect or smartCoins changes; otherwise the
        // same instance is reused across recompositions.
        val onClick = remember(onUserSelect, smartCoins) {
            QuizAgainClick(onUserSelect, smartCoins)
        }
        // Linking to all four parent edges centres the button both ways, with 5dp top and bottom
        // margins. Its size is 160x70dp on large screens and 125x48dp otherwise.
        val modifier = with(scope) {
            Modifier.constrainAs(QuizAgainGuideLine) {
                linkTo(
                    start = parent.start,
                    top = parent.top,
                    bottom = parent.bottom,
                    end = parent.end,
                    topMargin = 5.dp,
                    bottomMargin = 5.dp
                )
            }
        }.height(if(isLargeScreen) 70.dp else 48.dp).width(if(isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp))
        Button(
            onClick = onClick,
            modifier = modifier,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Math_button_color)
            ),
            content = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextLabelPadding(text = "Quiz Again", fontSize = if(isLargeScreen) 40.sp else 18.sp)
                }
            }
        )

        // A null play position means no animation is shown at all.
        if(playPos!=null){
            val playedLottie = currentVisibleLottieIndexDelegate.value
            // Reading the delegate here subscribes this composition, so the animation appears or
            // disappears as the visible index changes.
            if(playPos == playedLottie) {
                // playPos is used as a list index, so it must lie within lottieCompositions.
                LottieAnimation(
                    composition = lottieCompositions.get(playPos).value,
                    modifier = with(scope) {
                        // Size is 150dp or 100dp, centred vertically, with a start margin of 10dp
                        // on large screens and 1dp otherwise.
                        Modifier.size(if(isLargeScreen)150.dp else 100.dp).constrainAs(QuizAgainLottieRef) {
                            centerVerticallyTo(parent)
                            start.linkTo(
                                anchor = parent.start
                                , margin = if(isLargeScreen) 10.dp else 1.dp
                            )
                        }
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // A changed hash means helpers were added or altered during this composition, so the
        // constraint set must be rebuilt.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
