/*
 * Supplies the composable body of a constraint layout showing a button and, only while its
 * position is the visible animation index, a looping Lottie animation. Each call writes the
 * content tracker, notes the scope's helpers hash, resets the scope and creates fresh references
 * for both children before placing them. If the hash has changed once the children are declared,
 * onHelpersChanged is scheduled to run after the composition is applied.
 */
package com.meltalio.mathscore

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

class MathEndScreenAllDoneContent
constructor(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates any measure policy that reads it, such as
        // MathEndScreenMeasurePolicy, so the layout is measured again whenever this content
        // recomposes.
        contentTracker.value = Unit
        // Taken before reset and child declarations so the comparison at the end can tell whether
        // this pass altered the helpers.
        val helpers = scope.helpersHashCode
        // Clears the references of the previous pass so createRefs hands out a consistent pair on
        // every recomposition.
        scope.reset()
        val(homeBtn, fireworks) = scope.createRefs()

        // ------------ All-done button ----------------------------------------------------------
        val onHomeClick = remember(onUserSelect, smartCoins) { MathEndScreenSelectAction(onUserSelect, smartCoins) }
        // The click action is remembered on onUserSelect and smartCoins, so a new one is built
        // only when either changes; the size is 160 by 70 dp on large screens and 125 by 48 dp
        // otherwise.
        Button(
            onClick   = onHomeClick,
            modifier  = with(scope) {
                Modifier.constrainAs(homeBtn, remember { MathEndScreenNoOpConstraints })
            }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors    = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.Math_button_color)),
            content   = MathEndScreenButtonLabel(isLargeScreen)
        )

        // ------------ All-done Lottie animation (only while it is the visible one) -------------
        if (allDonePos != null && currentVisibleLottieIndexDelegate.value == allDonePos) {
            // With allDonePos 2 the animation is composed only while the visible index is 2;
            // allDonePos must be a valid index into lottieCompositions.
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                iterations  = LottieConstants.IterateForever,
                modifier    = with(scope) {
                    // Size is 150 dp on large screens and 110 dp otherwise, and the constraints
                    // are remembered per isLargeScreen value.
                    Modifier
                        .size(if (isLargeScreen) 150.dp else 110.dp)
                        .constrainAs(fireworks, remember(isLargeScreen) { MathEndScreenLottieConstrain(isLargeScreen) })
                }
            )
        }

        // SideEffect runs only after this composition is applied successfully.
        if (scope.helpersHashCode != helpers) SideEffect(onHelpersChanged)
    }
}
