/*
 * Lays out a rounded button on the first constraint reference and, only while allDonePos equals
 * the index held in currentVisibleLottieIndexDelegate, a looping Lottie animation on the second.
 * Each invoke writes contentTracker so that a measure policy reading it measures again. It then
 * resets the scope and recreates both references, and calls onHelpersChanged after the composition
 * is applied if the helpers hash moved.
 */
package com.meltalio.matchthefollowingscore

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

internal class AllDoneConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Tells the measure policy that the content was recomposed
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the hash left once this pass has
        // rebuilt its helpers.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references and constraints so createRefs hands out the two
        // references in the same order every time.
        scope.reset()
        val (first, second) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the click handler is rebuilt only when either
        // of them changes.
        val onClick: Function0<Unit> = remember(onUserSelect, smartCoins) {
            OnUserSelectAction(onUserSelect, smartCoins)
        }
        val buttonConstrainBlock: Function1<ConstrainScope, Unit> = remember { ConstrainButtonBlock }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp, both with 8 dp rounded
        // corners.
        val buttonModifier: Modifier = with(scope) { Modifier.constrainAs(first, buttonConstrainBlock) }
            .height(
                if (isLargeScreen) {
                    70.dp
                } else {
                    48.dp
                }
            )
            .width(
                if (isLargeScreen) {
                    160.dp
                } else {
                    125.dp
                }
            )
            .clip(RoundedCornerShape(8.dp))
        Button(
            onClick = onClick,
            modifier = buttonModifier,
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.MatchTheFollowing_button_color)
            ),
            content = { ButtonContent(isLargeScreen)(this) }
        )
        if (allDonePos != null) {
            // Reading the state here makes this content recompose when the visible index changes,
            // so the animation appears or disappears.
            val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleIndex == allDonePos) {
                // allDonePos must be a valid index into lottieCompositions, and the composition
                // stays null until it has loaded.
                val composition = lottieCompositions[allDonePos].value
                val modifier = Modifier
                    .size(if (isLargeScreen) 200.dp else 100.dp)
                val lottieConstrainBlock: Function1<ConstrainScope, Unit> = remember(isLargeScreen) {
                    LottieConstrainBlock(isLargeScreen)
                }
                // Int.MAX_VALUE iterations keeps the animation repeating for as long as it stays
                // in the composition.
                LottieAnimation(
                    composition,
                    with(scope) { modifier.constrainAs(second, lottieConstrainBlock) },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Reports helper changes made while composing the content
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs the callback only once this composition has been applied, not while
            // it is composing.
            SideEffect(onHelpersChanged)
        }
    }
}
