/*
 * Composes one end-screen slot in a ConstraintLayout: a selection button plus a looping Lottie
 * animation shown only while playPos matches the visible index. Each run touches the content
 * tracker, saves the scope's helpers hash and resets the scope, then recreates references and
 * constraints. A changed hash after building triggers onHelpersChanged through SideEffect once the
 * composition is applied. The click action and constraint objects are remembered, so recomposition
 * keeps them unless their keys change.
 */
package com.meltalio.guesswhatcore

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
import com.meltalio.guesswhatscore.R

class GuessWhatEndScreenInlinedConstraintLayout5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val onUserSelect: Function2<String, String, Unit>,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<*>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Reassigning the tracker makes its readers recompose in the same pass as the content
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the value left after the content is
        // rebuilt.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // The references are recreated after every reset; the first is the button's, the
            // second the animation's.
            val (buttonRef, lottieRef) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val confirmSelection = remember(onUserSelect, smartCoins) {
                PlaySelectionAction(onUserSelect, smartCoins)
            }
            // No keys are given, so the same constraint object is kept while this call stays in
            // the composition.
            val buttonConstraints = remember { PlayButtonConstraints }
            // Large screens get a 160 by 70 dp button, others 125 by 48 dp, both clipped to 8 dp
            // rounded corners.
            Button(
                onClick = confirmSelection,
                modifier = Modifier
                    .constrainAs(buttonRef, buttonConstraints)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                content = PlayButtonContent(isLargeScreen),
                colors = colorResource(id = R.color.GuessWhat_button_color).let({
                    // The colour resource sets only the background; other button colours stay at
                    // their defaults.
                    ButtonDefaults.buttonColors(backgroundColor = it)
                })
            )
            // The animation is only shown while its index is the visible one
            if (playPos != null && currentVisibleLottieIndex.value == playPos) {
                // The untyped element is cast, so a different element type throws; value stays
                // null until the composition has loaded.
                val composition = (lottieCompositions[playPos] as LottieCompositionResult).value
                // Rebuilt only when isLargeScreen changes.
                val lottieConstraints = remember(isLargeScreen) {
                    PlayLottieConstraints(isLargeScreen)
                }
                // With Int.MAX_VALUE iterations the animation keeps repeating while shown; it is
                // 200 dp square on large screens, 100 dp otherwise.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, lottieConstraints),
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Helpers changed during this composition, so the constraints must be recomputed
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
