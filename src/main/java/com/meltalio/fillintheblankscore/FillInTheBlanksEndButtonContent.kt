/*
 * Composes an end-mode button inside a shared ConstraintLayoutScope, plus a looping Lottie
 * animation when the visible animation index matches playPos. Each call marks contentTracker,
 * rebuilds the scope's references and lays out both children through remembered constraint blocks.
 * It also compares the scope's helper hash before and after, to decide whether onHelpersChanged
 * runs once the composition is applied.
 */
package com.meltalio.fillintheblankscore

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

// ========== END BUTTON LAYOUT (button with optional Lottie animation) ==========
class FillInTheBlanksEndButtonContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing this state invalidates any measure that reads it, as
        // FillInTheBlanksMeasurePolicy does, so layout runs again after this content recomposes.
        contentTracker.value = Unit
        // This is captured before reset so it can be compared with the value after the children
        // are rebuilt.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's reference state so createRefs starts again from the first reference
        // on each recomposition.
        scope.reset()
        val (button, lottie) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change to either builds a new click action.
        val onClick = remember(onUserSelect, smartCoins) {
            userSelectAction(onUserSelect, smartCoins)
        }

        // With no keys, the block is built once and kept for as long as this call stays in the
        // composition.
        val buttonConstraintBlock = remember { buttonConstraintBlock() }

        // Large screens get a 160 by 70 dp button and others get 125 by 48 dp, both clipped to 8
        // dp corners.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(button, buttonConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.fillintheblankscore.R.color.FillInTheBlanks_button_color)
            ),
            content = fillInTheBlanksButtonLabel(isLargeScreen)
        )
        // Lottie animation shown while the visible animation index equals playPos
        if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
            val lottieConstraintBlock = remember(isLargeScreen) { lottieConstraintBlock(isLargeScreen) }
            // playPos must be a valid index into lottieCompositions, otherwise this lookup throws.
            LottieAnimation(
                composition = lottieCompositions[playPos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, lottieConstraintBlock)
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // Notify the layout when helper definitions changed during this composition
        val helpersHashCode2 = scope.helpersHashCode
        if (helpersHashCode2 != helpersHashCode) {
            // SideEffect defers the callback until this composition is applied, so it never runs
            // for a discarded composition.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
