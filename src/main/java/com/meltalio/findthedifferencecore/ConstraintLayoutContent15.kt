/*
 * Builds the same coin button and all-done Lottie animation as ConstraintLayoutContent11. Instead
 * of a layout effect, it compares the scope's helpers hash from before and after building the
 * children. A change schedules onHelpersChanged, a callback of the same shape as
 * ConstraintLayoutContent13. Each run also writes contentTracker for the measure policy to
 * observe.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R

internal class ConstraintLayoutContent15(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset and child creation, so the later comparison reflects only what
        // this composition did to the helpers.
        val helpersHash: Int = scope.helpersHashCode
        scope.reset()
        // Refs are recreated after every reset in a fixed order, first the button and then the
        // animation.
        val (SmartCoinCount, lottieCheck) = scope.createRefs()
        Button(
            onClick = remember(onUserSelect, smartCoins) { OnSmartCoinsClick(onUserSelect, smartCoins) },
            modifier = with(scope) {
                Modifier
                    .constrainAs(SmartCoinCount, remember { ClearSelectionNoOp })
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)
            ),
            content = ButtonLabel(isLargeScreen)
        )
        // Shown only while the visible index equals a non-null allDonePos.
        if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
            // allDonePos must lie inside lottieCompositions; a null value draws nothing until
            // loading finishes.
            val composition = lottieCompositions[allDonePos].value
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    // Sized 200 or 100 dp before constraints are applied.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieCheck, remember(isLargeScreen) { OnAnimationSized(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // With a hash of 17 before and 42 after, onHelpersChanged runs once this composition is
        // applied. Equal hashes schedule nothing.
        if (scope.helpersHashCode != helpersHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
