/*
 * Builds the same button and finish-animation content as GuessWhatEndConstraintContent, but
 * without using a channel. It writes contentTracker so GuessWhatEndConstraintMeasurePolicy
 * re-measures. It records the scope's helpersHashCode before resetting. After building the
 * children it compares that value with the new one and, only when they differ, asks for
 * onHelpersChanged to run after composition. Resetting the scope and creating refs must come
 * before any constrainAs call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.guesswhatscore.R

class GuessWhatEndConstraintHelpersContent(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Signals the measure policy that the content was recomposed
        contentTracker.value = Unit
        // The value is taken before reset so it describes the helpers of the previous pass, which
        // the final comparison needs.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val createRefs = scope.createRefs()
        val buttonRef = createRefs.component1()
        val lottieRef = createRefs.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) {
            GuessWhatEndScreen5Click(
                onUserSelect,
                smartCoins
            )
        }
        val buttonConstraint = remember { GuessWhatEndScreen5ButtonConstraint }
        // The button measures 160x70 dp on large screens and 125x48 dp otherwise, with 8 dp
        // rounded corners.
        val buttonModifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraint) }
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(RoundedCornerShape(8.dp))
        val buttonColors = ButtonDefaults.buttonColors(colorResource(R.color.GuessWhat_button_color))
        Button(
            onClick,
            buttonModifier,
            colors = buttonColors
        ) {
            GuessWhatEndScreen5ButtonContent(isLargeScreen)
        }
        // The animation appears only when allDonePos is non-null and equals the visible index,
        // which must be a valid index into lottieCompositions. For example, allDonePos 2 with
        // index 2 shows the animation, and index 1 shows nothing.
        if (allDonePos != null) {
            if (currentVisibleLottieIndex.value == allDonePos) {
                val composition = lottieCompositions[allDonePos].value
                val lottieModifier =
                    Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                val lottieConstraint = remember(isLargeScreen) {
                    GuessWhatEndScreen5LottieConstraint(
                        isLargeScreen
                    )
                }
                // Passing Int.MAX_VALUE iterations keeps the animation looping while it is
                // composed.
                LottieAnimation(
                    composition,
                    with(scope) { lottieModifier.constrainAs(lottieRef, lottieConstraint) },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // If the hash is unchanged, for example X before and X after, no callback is scheduled. A
        // different hash means this pass produced different helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect delays the callback until the composition is applied, so it is not called
            // while composition is still running.
            SideEffect(onHelpersChanged)
        }
    }
}
