/*
 * Builds the same Continue button and conditional looping Lottie inside a ConstraintLayout, but
 * tracks helper changes instead of sending constraint snapshots. Each invoke assigns
 * contentTracker, records the scope's helpersHashCode and resets the scope before creating refs.
 * If the hash differs after the children are added, onHelpersChanged is registered as a
 * SideEffect, so it runs after composition commits rather than during it.
 */
package com.meltalio.mathscore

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
import com.airbnb.lottie.compose.LottieConstants

/** Extracted ConstraintLayout content lambda of MathEndScreen: emits the Continue button plus the Lottie animation at the read position. */
private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, MathUnit) -> Unit,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Captured before reset so it can be compared with the value after this pass has added its
        // children.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        val (button, lottie) = scope.createRefs()


        val radius = 8.dp

        // Keyed on onUserSelect and smartCoins, so the Button keeps the same onClick instance
        // until one of them changes.
        val continueAction = remember(onUserSelect, smartCoins) {
            ContinueAction(onUserSelect, smartCoins)
        }
        val atomicReferenceEdge = remember { NoConstraintBlock }
        // On a large screen the button is 160 by 70 dp, otherwise 125 by 48 dp.
        Button(
            onClick = continueAction,
            modifier = with(scope) { Modifier.constrainAs(button, atomicReferenceEdge) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(radius)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Math_button_color)
            ),
            content = ButtonLabel(isLargeScreen),
        )
        val pos = readPos
        // Example: readPos 0 with visible index 0 shows lottieCompositions[0]; a null readPos
        // never shows one. pos must be a valid list index.
        if (pos != null && currentVisibleLottieIndexState.value == pos) {
            val composition = lottieCompositions[pos]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    // Large screens get 150 dp, others 100 dp, applied before constrainAs.
                    Modifier
                        .size(size = if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottie, remember(isLargeScreen) {
                            LottieConstraintBlock(isLargeScreen)
                        })
                },
                iterations = LottieConstants.IterateForever,
            )
        }
        // An equal hash means nothing is registered, so the callback fires only on passes that
        // changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
