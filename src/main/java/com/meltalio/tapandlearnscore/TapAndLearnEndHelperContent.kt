/*
 * Builds the same end-screen layout body as the constraint-content variant: a sized button on the
 * first reference, plus the all-done animation on the second when its index is visible. It has no
 * side effect of its own. Instead it compares the scope's helper hash from before the reset with
 * the hash after constraints are declared. Only when the two differ does it schedule the
 * helpers-changed callback, which runs after the composition is applied.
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

internal class TapAndLearnEndHelperContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val onUserSelect: (String, Int) -> Unit, private val isLargeScreen: Boolean, private val allDonePos: Int?, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins: Int, private val currentVisibleLottieIndexDelegate: MutableState<Int>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writing the tracker makes the measure policy, which reads it, remeasure after this pass.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the value once this pass has declared
        // its constraints.
        val currentHelpersCount = scope.helpersHashCode
        scope.reset()
        val (reference1, reference2) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClickWithSound = remember(onUserSelect, smartCoins) { TapAndLearnEndOnSelectAction(onUserSelect, smartCoins) }
        val modifier = with(scope) { Modifier.constrainAs(reference1, TapAndLearnEndClearFocus) }
        // Large screens get 160 by 70 dp and others 125 by 48 dp, clipped to 8 dp corners.
        val buttonModifier = modifier.height(if (isLargeScreen) 70.dp else 48.dp).width(if (isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp))
        Button(onClick = onClickWithSound, modifier = buttonModifier, colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.TapAndLearn_button_color)), content = TapAndLearnEndButtonContent(isLargeScreen))
        val safeIdx = allDonePos
        if (safeIdx != null) {
            val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
            // Same gate as the other content: allDonePos must be non-null, equal the visible index
            // and be a valid index into lottieCompositions.
            if (currentVisibleIndex == safeIdx) {
                val lottieComposition = lottieCompositions.get(safeIdx)
                val lottieSizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                val lottieConstraints = remember(isLargeScreen) { TapAndLearnEndLottieConstraints(isLargeScreen) }
                LottieAnimation(lottieComposition.value, with(scope) { lottieSizeModifier.constrainAs(reference2, lottieConstraints) }, iterations = Int.MAX_VALUE)
            }
        }
        // Equal hashes mean the helpers are unchanged and nothing is scheduled; SideEffect defers
        // onHelpersChanged until the composition succeeds.
        if (scope.helpersHashCode != currentHelpersCount) {
            SideEffect(onHelpersChanged)
        }
    }
}
