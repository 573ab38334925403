/*
 * Builds the "all done" variant of the end screen's ConstraintLayout children: a sized Button
 * wired to allDoneSelectAction and, for a matching index, a looping Lottie animation. Like the
 * plain variant, it writes contentTracker so the measure policy follows recomposition. Instead of
 * tracking a composition source, it records the scope's helpersHashCode before resetting. If
 * building the children changed that hash, it schedules onHelpersChanged to run after composition.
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

internal class MathEndScreenInlineContentWithHelpers(
    val contentTracker: MutableState<Any?>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onUserSelect: (Any?, Any?) -> Unit,
    val smartCoins: Int,
    val isLargeScreen: Boolean,
    val allDonePos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    /**
     * The hash must be read before reset and compared only after every constrainAs call, otherwise
     * the comparison would not cover this pass's helpers.
     */
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // This holds the value left by the previous pass, which is the baseline for the check at
        // the end.
        val previousHelpersHashCode: Int = scope.helpersHashCode
        scope.reset()
        val (nextRef, lottieRef) = scope.createRefs()
        // The button is 160x70 dp on large screens and 125x48 dp otherwise, and a click hands
        // onUserSelect and smartCoins to allDoneSelectAction.
        Button(
            modifier = with(scope) { Modifier.constrainAs(nextRef, allDoneConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = { allDoneSelectAction(onUserSelect, smartCoins) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Math_button_color)
            ),
            content = allDoneButtonContent(isLargeScreen)
        )

        // Lottie animation
        allDonePos?.let { lottiePosition ->

            if (currentVisibleLottieIndexState.value == lottiePosition) {
                // allDonePos must lie within lottieCompositions, and the composition reads as null
                // until loaded.
                val composition by lottieCompositions[lottiePosition]
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = composition,
                    modifier = with(scope) { // ✅ Correctly pass modifier with constraints
                        // The animation is 200 dp on large screens and 110 dp otherwise, which is
                        // slightly larger than the plain variant's 100 dp.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 110.dp)
                            .constrainAs(
                                lottieRef,
                                allDoneLottieConstraint(isLargeScreen)
                            )
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // An equal hash schedules nothing, and a different one runs onHelpersChanged only after
        // this composition is applied.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
