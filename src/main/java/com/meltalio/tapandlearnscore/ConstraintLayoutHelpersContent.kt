/*
 * Emits a constraint layout's children as a callable object: it resets the scope, creates two
 * references, and places a sized button and, on one condition, a looping Lottie animation. Writing
 * contentTracker pairs with the read in ConstraintLayoutMeasurePolicy, which ties measurement to
 * each run. The helpers hash taken before reset is compared with the one taken after all children
 * are constrained.
 */
package com.meltalio.tapandlearnscore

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
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Captured before reset so the comparison below sees the value from the previous run.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (button, lottie) = scope.createRefs()
        // Rebuilt only when onUserSelect or smartCoins changes; otherwise Button gets the same
        // instance.
        val onButtonClick = remember(onUserSelect, smartCoins) {
            ButtonClickAction(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }
        Button(
            onClick = onButtonClick,
            modifier = with(scope) { Modifier.constrainAs(button, ButtonLabelAction) }
                .width(
                    if (isLargeScreen)
                        160.dp
                    else
                        125.dp
                )
                .height(
                    if (isLargeScreen)
                        70.dp
                    else
                        48.dp
                )
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
            ),
            content = ButtonContent(isLargeScreen)
        )

        // A null allDonePos never shows the animation; with allDonePos 3 it appears at index 3 and
        // is removed at 2 or 4.
        if (allDonePos != null && currentVisibleLottieIndexDelegate.value == allDonePos) {
            // allDonePos must be a valid index into lottieCompositions, and the composition is
            // null until it has loaded.
            val composition = lottieCompositions[allDonePos].value
            val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
            // Only the constraint action is remembered, keyed on isLargeScreen; the size modifier
            // is rebuilt on each run.
            val constrainedModifier = remember(isLargeScreen) {
                LottieSizeModifierAction(isLargeScreen)
            }
            LottieAnimation(
                composition = composition,
                modifier = with(scope) { sizeModifier.constrainAs(lottie, constrainedModifier) },
                iterations = LottieConstants.IterateForever
            )
        }

        if (scope.helpersHashCode != previousHelpersHashCode) {
            // Scheduled only when the hash changed, and deferred until this composition has been
            // applied.
            SideEffect(onHelpersChanged)
        }
    }
}
