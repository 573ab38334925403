/*
 * A variant of the end-screen content lambda that captures no constraint sets. It keeps the helper
 * hash code the scope held before reset, rebuilds the same button and animation, and schedules
 * onHelpersChanged when the hash built in this pass differs from the saved one. Here the animation
 * uses list entry 0 and appears only while currentLottieIndex is 1.
 */
package com.meltalio.triviafuncore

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

class TriviaFunEndConstraintContent10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker signals that the content was recomposed
        contentTracker.value = Unit
        // Saved before reset so the previous pass's value can be compared with the one produced
        // below.
        val previousHelpers = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (watchAdBtn, lottie) = createRefs()
            // Keyed on both inputs, so a new callback or a new coin count builds a new click
            // action.
            val smartCoinsClick = remember(onUserSelect, smartCoins) { TriviaFunEndSmartCoinsAction2(onUserSelect, smartCoins) }
            Button(
                onClick = smartCoinsClick,
                modifier = Modifier
                    .constrainAs(watchAdBtn, TriviaFunEndBoundsAction2)
                    .width(if (isLargeScreen) 180.dp else 120.dp)
                    .height(if (isLargeScreen) 90.dp else 50.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.TriviaFun_button_color)
                ),
                content = { TriviaFunEndButtonContent2(isLargeScreen) }
            )
            // Index 1 pairs with list entry 0, so the list must not be empty.
            if (currentLottieIndex.value == 1) {
                LottieAnimation(
                    composition = lottieCompositions[0].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottie, remember(isLargeScreen) { TriviaFunEndSizeConstraint2(isLargeScreen) }),
                    iterations = LottieConstants.IterateForever
                )
            }
            // The callback is registered only on a mismatch; equal hashes, for example 0 before
            // and 0 after, schedule nothing.
            if (helpersHashCode != previousHelpers) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
