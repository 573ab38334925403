/*
 * Composable content for a constraint layout that emits a button and, while the animation index is
 * zero, a looping Lottie animation, both constrained through the shared scope. Each invocation
 * writes the content tracker, resets the scope and creates two fresh references. Sizes switch
 * between two sets by isLargeScreen. After emitting content, it compares the scope's helpers hash
 * with the value taken before the reset, and if they differ it schedules onHelpersChanged to run
 * after composition.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: (() -> Unit),
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker on every invocation makes a measure policy that reads the same state
        // measure again whenever this content recomposes.
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the previous pass's scope state so the references below are created afresh.
        scope.reset()
        val (buttonRef, lottieRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) {
            SmartCoinSelectAction(
                onUserSelect,
                smartCoins
            )
        }
        // Remembered without keys, so the same block is reused across recompositions.
        val buttonConstraints = remember { ButtonConstraintBlock }
        // Large screens get a 180×90 dp button with 8 dp horizontal padding; otherwise it is
        // 125×50 dp with 4 dp.
        Button(
            modifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraints) }
                .height((if (isLargeScreen) 90.dp else 50.dp))
                .width((if (isLargeScreen) 180.dp else 125.dp))
                .padding(
                    horizontal = (if (isLargeScreen) 8.dp else 4.dp)
                )
                .clip(RoundedCornerShape(8.dp)),
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(colorResource(R.color.TriviaFun_button_color)),
            content = ButtonLabelContent(isLargeScreen)
        )
        // Any index other than zero emits no animation, leaving lottieRef unused.
        if (currentLottieIndex.value == 0) {
            // Always reads the second result whatever the index, so the list must hold at least
            // two entries or this throws IndexOutOfBoundsException.
            val composition = lottieCompositions[1].value
            // Keyed on isLargeScreen so the block is rebuilt only when screen size class changes.
            val lottieConstraints = remember(isLargeScreen) {
                LottieConstraintBlock(
                    isLargeScreen
                )
            }
            // Int.MAX_VALUE iterations keeps the animation repeating; its size is 150 dp on large
            // screens, else 100 dp.
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    Modifier
                        .size((if (isLargeScreen) 150.dp else 100.dp))
                        .constrainAs(lottieRef, lottieConstraints)
                },
                iterations = Int.MAX_VALUE
            )
        }

        // SideEffect defers the callback until this composition has been applied.
        if (previousHelpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
