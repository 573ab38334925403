/*
 * Composes the same button and looping Lottie animation as the play variant, but uses
 * ReadButtonConstraintBlock and shows the animation when readPos matches the current visible
 * index. Instead of snapshotting constraint sets, it compares the scope's helpersHashCode before
 * and after building the constraints. When the value differs, it schedules onHelpersChanged to run
 * once the composition is applied.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.funwithwordsscore.R

class FunWithWordsEndScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset, because reset and the constraint calls below rebuild the scope's
        // state; the later comparison needs the value from the previous pass.
        val oldHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Refs come back in order: the button first, then the animation.
        val (buttonRef, lottieAnimationRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onSelectSmartCoinAction =
            remember(onUserSelect, smartCoins) {
                SmartCoinsSelectAction(onUserSelect, smartCoins)
            }
        // Unkeyed remember keeps one ReadButtonConstraintBlock instance for the life of this
        // composition.
        val buttonConstraintBlock = remember { ReadButtonConstraintBlock }
        // Large screens get 160 by 70 dp, others 125 by 48 dp, with 8 dp rounded corners clipped
        // after sizing.
        Button(onClick = onSelectSmartCoinAction,
            modifier = with(scope) {
                Modifier.constrainAs(buttonRef, buttonConstraintBlock)
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(
                    RoundedCornerShape(8.dp),
                ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
            ),
            content = { ButtonLabel(isLargeScreen) }
        )

        var lottieAnimationModifier: Modifier = Modifier

        // A null readPos never shows the animation. Otherwise it shows only when the visible index
        // equals readPos, so readPos 1 with index 1 shows it and index 0 hides it. readPos must
        // also be within lottieCompositions.
        if (readPos != null) {
            val visibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (visibleLottieIndex == readPos) {
                // Stays null until loading finishes, and LottieAnimation accepts a null
                // composition.
                val lottieComposition by lottieCompositions[readPos]
                val lottieConstraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen)
                }
                // Sized 200 dp on large screens and 100 dp on others.
                lottieAnimationModifier = lottieAnimationModifier
                    .size(if (isLargeScreen) 200.dp else 100.dp)
                LottieAnimation(composition = lottieComposition,
                    modifier = with(scope) {
                        lottieAnimationModifier.constrainAs(lottieAnimationRef, lottieConstraintBlock)
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Helpers changed during this composition: let the layout refresh them
        if (scope.helpersHashCode != oldHelpersHashCode) {
            // Runs only after the composition is applied and only on passes where the hash
            // changed, so unchanged helpers trigger no callback.
            SideEffect(onHelpersChanged)
        }
    }
}
