/*
 * Builds the same end screen content as PuzzleEndScreenConstraintContent, but reports layout
 * helper changes through a callback instead of using a constraint set channel. Each invoke writes
 * the content tracker, resets the scope and emits the button and the conditional Lottie animation.
 * The scope's helpers hash is sampled before the reset and compared afterwards. onHelpersChanged
 * is scheduled as a side effect only when that hash differs.
 */
package com.meltalio.puzzleactivitycore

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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.puzzlescore.R

class PuzzleEndScreenConstraintContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read by the measure policy, so this write forces a re-measure after every recomposition.
        contentTracker.value = Unit
        // Sampled before reset so it reflects the helpers from the previous composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val createRefs = scope.createRefs()
        val btnLayoutRef = createRefs.component1()
        val donLayoutRef = createRefs.component2()
        // Clicking always reports true plus the coin count captured when the lambda was last
        // rebuilt.
        val user = remember(onUserSelect, smartCoins) {
            {
                onUserSelect(true, smartCoins)
            }
        }
        val buttonConstraints: ConstrainScope.() -> Unit = remember { {} }
        // Size, shape and colour are the same as in PuzzleEndScreenConstraintContent: 160 by 70 dp
        // on large screens, otherwise 125 by 48 dp.
        Button(
            user,
            with(scope) { Modifier.constrainAs(btnLayoutRef, buttonConstraints) }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.Puzzle_button_color),
            ),
            content = PuzzleEndScreenButtonLabel(isLargeScreen),
        )
        // Shown only when a non-null position equals the visible Lottie index.
        if (allDonePos != null && currentVisibleLottieIndexDelegate.value == allDonePos) {
            val value = lottieCompositions[allDonePos].value
            val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
            val animationConstraints: ConstrainScope.() -> Unit = remember(isLargeScreen) { {} }
            LottieAnimation(
                value,
                with(scope) { sizeModifier.constrainAs(donLayoutRef, animationConstraints) },
                iterations = Integer.MAX_VALUE,
            )
        }
        // If building the content left the helpers hash unchanged, no callback is scheduled;
        // otherwise onHelpersChanged runs once this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
