/*
 * Rebuilds the same button and step-gated Lottie animation as ConstraintLayoutContent, but reports
 * helper changes instead of remembering a side effect. It records the scope's helpersHashCode,
 * resets the scope, emits the children and then compares the hash again. Only a different value
 * schedules onHelpersChanged through SideEffect, which runs it after the composition is applied.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R

private class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Any?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C457@20608L9,462@20943L28:ConstraintLayout.kt#fysre8")
        // Same skip rule as the other content: when the low two bits of changed equal 2 and the
        // composer is skipping, the body is bypassed.
        if (((changed and 3) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Marked before the children are emitted, so a measure pass that reads this state can
            // follow content recomposition.
            contentTracker.value = Unit
            // Captured before reset() so the later comparison is against the value left by the
            // previous pass, not one altered by the reset.
            val originalHash = scope.helpersHashCode // track helpers being added
            scope.reset()

            with(scope){
                val (buttonRef, imgRef) = createRefs()

                Button(
                    onClick = {

                        onUserSelect("sss", smartCoins)
                    },
                    modifier = Modifier
                        .constrainAs(buttonRef, ButtonConstraintBlock)
                        .width(if (isLargeScreen) 160.dp else 125.dp)
                        .height(if (isLargeScreen) 70.dp else 48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(
                        colorResource(R.color.ImageSequencing_button_color)
                    )
                ) {
                    ButtonContent(isLargeScreen)
                }

                // Shown only while the visible index equals a non-null allDonePos; the size is 200
                // dp on large screens and 100 dp otherwise, and its constraint object is
                // remembered per isLargeScreen value.
                if(allDonePos != null && currentVisibleLottieIndexState.value == allDonePos){
                    allDonePos.let {
                        LottieAnimation(
                            composition = lottieCompositions[it].value,
                            modifier = Modifier
                                .size(if (isLargeScreen) 200.dp else 100.dp)
                                .constrainAs(imgRef, remember(isLargeScreen) { LottieSizeConstraint(isLargeScreen) }),
                            iterations = LottieConstants.IterateForever
                        )
                    }
                }
            }

            // Equal hashes register no SideEffect for this pass, so onHelpersChanged is called
            // only after a composition in which the scope's helpers hash differently from before.
            if (scope.helpersHashCode != originalHash) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
