/*
 * Builds one composition pass of a constraint layout: a fixed-size button and, at most, one
 * looping Lottie animation. Each call records the helpers hash, resets the scope and creates two
 * refs: the first for the button, the second for the animation. The button's click action is
 * remembered so recomposition reuses it. The animation is drawn only when the shared visible index
 * equals allDonePos. The hash taken at the start is compared at the end, and onHelpersChanged runs
 * after composition only if this pass changed it.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants

class ConstraintLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: androidx.compose.runtime.MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every pass, so any measure step that reads this tracker, as
        // ConstraintMeasurePolicy does, is linked to this content.
        contentTracker.value = Unit
        // Captured before reset and createRefs, so the check at the end shows whether this pass
        // itself changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Reset must come before createRefs, so refs and tasks from the previous pass are not
        // carried into this one.
        scope.reset()
        val (ref1, ref2) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a new value of either creates a new action.
        val selectAnswerAction = androidx.compose.runtime.remember(onUserSelect, smartCoins) {
            SelectAnswerAction(onUserSelect, smartCoins)
        }
        // Large screens get a 160 by 70 dp button and others 125 by 48 dp; both have 8 dp rounded
        // corners.
        Button(
            modifier = with(scope) { Modifier.constrainAs(ref1, ConstrainNoOp) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = selectAnswerAction,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.FillInTheBlanks_button_color)
            ),
            content = ButtonLabelContent(isLargeScreen)
        )
        // The animation is only shown while it is the currently visible one
        if (allDonePos != null) {
            // Reading the state here subscribes this composition, so the animation appears or
            // disappears when another index becomes visible.
            val visibleIndex = currentVisibleLottieIndex.value
            if (visibleIndex == allDonePos) {
                // allDonePos must be a valid index into lottieCompositions, and value stays null
                // until that composition has loaded.
                val comp = lottieCompositions[allDonePos].value
                val modifier2 = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                // Keyed only on isLargeScreen, so the same constrain action is reused until the
                // screen size flag changes.
                val lottieConstrainAction = androidx.compose.runtime.remember(isLargeScreen) {
                    LottieConstrainAction(isLargeScreen)
                }
                LottieAnimation(
                    composition = comp,
                    modifier = with(scope) { modifier2.constrainAs(ref2, lottieConstrainAction) },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
