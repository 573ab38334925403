/*
 * Builds the end screen's done button and, when its index is the visible one, a looping Lottie
 * animation inside a constraint layout scope that the caller owns. Each recomposition writes
 * contentTracker, which DrawYourDoodleEndScreenMeasurePolicy reads, so new content triggers a
 * remeasure. Refs are rebuilt from a reset scope on every pass. The scope's helpers hash is
 * compared before and after the content is declared, and a change is reported through
 * onHelpersChanged once the composition is applied.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R

/**
 * This class encapsulates the all done button and lottie animation content of the end screen.
 */
class DrawYourDoodleEndScreenAllDoneContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (correctnessOfAnswer: Int, event: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) : @Composable () -> Unit {
    /**
     * Order matters here: reset and createRefs must come before any constrainAs call. The hash
     * check must follow all of them, because it compares against the value captured before reset.
     */
    @Composable
    override fun invoke() {
        // Write the tracker state, so the measure policy knows the content was recomposed
        contentTracker.value = Unit
        // This block needs to know when new ids have been set, so can recreate references
        // so we capture the helpers hashCode and call back if it has changed
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first means each pass declares its constraints afresh rather than on
        // top of the previous pass.
        scope.reset()
        // animationRef is created even on passes where the animation is not shown.
        val (doneRef, animationRef) = scope.createRefs()
        with(scope) {
            Button(
                onClick = remember(onUserSelect, smartCoins) {
                    // Remembered on onUserSelect and smartCoins, so the same click handler object
                    // is reused across recompositions until one of them changes.
                    DrawYourDoodleEndScreenAllDoneClick(
                        onUserSelect,
                        smartCoins
                    )
                },
                modifier = Modifier
                    .constrainAs(
                        doneRef,
                        DrawYourDoodleEndScreenAllDoneButtonConstraints
                    )
                    .run {
                        // Large screens get a 160 by 70 dp button, others 125 by 48 dp. The size
                        // is applied after constrainAs and before the 8 dp rounded clip.
                        if (isLargeScreen) {
                            width(160.dp).height(height = 70.dp)
                        } else {
                            width(125.dp).height(height = 48.dp)
                        }
                    }
                    .run {
                        clip(RoundedCornerShape(8.dp))
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
                )
            ) {
                DrawYourDoodleEndScreenAllDoneButtonLabel(isLargeScreen)
            }
        }

        // Reading currentVisibleLottieIndex.value subscribes this composition to it, so changing
        // the index shows or drops the animation. For example, with allDonePos 2 the animation
        // appears only while the index is 2, and a null allDonePos never shows it. allDonePos must
        // be a valid index into lottieCompositions, or get throws.
        if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
            // Show the all done animation while it is the visible lottie
            val recCelebrationComposition by lottieCompositions.get(allDonePos)
            with(scope) {
                LottieAnimation(
                    composition = recCelebrationComposition,
                    modifier = Modifier
                        .run {
                            // The animation box is 200 dp square on large screens and 100 dp
                            // otherwise. Its constraints object is remembered per isLargeScreen.
                            if (isLargeScreen) {
                                size(200.dp)
                            } else {
                                size(100.dp)
                            }
                        }
                        .constrainAs(
                            animationRef,
                            remember(isLargeScreen) {
                                DrawYourDoodleEndScreenAllDoneLottieConstraints(isLargeScreen)
                            }
                        ),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // A differing hash means the helper ids changed during this pass.
        if (helpersHashCode != scope.helpersHashCode) {
            // SideEffect defers the callback until the composition is applied, so the caller never
            // reacts mid-composition.
            SideEffect(onHelpersChanged)
        }
    }

}
