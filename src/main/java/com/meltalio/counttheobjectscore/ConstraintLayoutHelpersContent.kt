/*
 * Builds the same select button and all-done Lottie animation as the channel-based content, but
 * reports helper changes instead of running a channel side effect. It writes contentTracker on
 * each composition, and because the measure policy reads that state, the layout measures again. It
 * compares the scope's helpers hash from before the reset with the hash after the new
 * declarations. When the two differ, it calls onHelpersChanged once the composition is applied.
 */
package com.meltalio.counttheobjectscore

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

class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String?, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so the comparison below is made against the helpers of the
        // previous composition.
        val originalHash = scope.helpersHashCode
        scope.reset()

        val (select, lottie) = scope.createRefs()

        val onClick = remember(onUserSelect, smartCoins) {
            SelectSmartCoinsAction(onUserSelect, smartCoins)
        }

        // ButtonConstraints is remembered without keys, so the same value is kept for as long as
        // this call stays in the composition.
        val modifier = remember {
            ButtonConstraints
        }
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(select, modifier) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors =
            ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.CountTheObjects_button_color)),
            content = ButtonContent(isLargeScreen)
        )

        // The animation shows only when the visible index equals allDonePos, and allDonePos must
        // then be a valid index into lottieCompositions.
        if (allDonePos != null && currentLottieIndex(
                currentVisibleLottieIndex
            ) == allDonePos
        ) {
            val constraints = remember(isLargeScreen) {
                LottieConstraints(isLargeScreen)
            }
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, constraints)
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // Only a changed hash schedules the callback, so recompositions that declare the same
        // helpers never call onHelpersChanged.
        if (scope.helpersHashCode != originalHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
