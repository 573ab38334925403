/*
 * Composes the helpers variant of the end screen. The layout scope is reset and refilled with an
 * action button and, when readPos equals the index currently marked visible, a looping Lottie
 * animation. The scope's helpers hash is captured before the reset and compared afterwards. Only
 * when it differs is the onHelpersChanged callback scheduled as a side effect after composition.
 * No constraint sets are snapshotted or sent from here.
 */
package com.meltalio.imagesequencingcore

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
import com.meltalio.sequencingscore.R

internal class ImageSequencingEndScreenHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {

    private fun recomposeHint(): MutableState<Unit> = contentTracker

    private fun constraintLayoutScope(): ConstraintLayoutScope = scope

    private fun onHelpersChangedCallback(): () -> Unit = onHelpersChanged
    @Composable
    override fun invoke() {
        // This is just to trigger recompositions
        recomposeHint().value = Unit
        // Captured before the reset so the check at the end can tell whether this pass changed the
        // helpers; if the reset or the content below alters the hash, the callback fires.
        val helpersHashCode = constraintLayoutScope().helpersHashCode

        // Each pass starts from an empty scope, so the refs returned by createRefs below are fresh
        // on every composition.
        constraintLayoutScope().reset()
        with(constraintLayoutScope()) {
            val (helperWidget1, helperWidget2) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val helperWidget1OnClick = remember(onUserSelect, smartCoins) {
                ImageSequencingEndScreenHelpersButtonClick(
                    onUserSelect = onUserSelect,
                    smartCoins = smartCoins
                )
            }
            // Button dimensions switch on isLargeScreen alone: 70 by 160 dp when true, 48 by 125
            // dp when false.
            Button(
                onClick = helperWidget1OnClick,
                Modifier
                    .constrainAs(helperWidget1, ImageSequencingEndScreenHelpersBlankConstraint)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.ImageSequencing_button_color),
                ),
                content = ImageSequencingEndScreenHelpersButtonContent(
                    isLargeScreen =  isLargeScreen
                )
            )

            if(readPos != null){
                // Compares against the visible-index state, so the animation is composed only
                // while readPos is the visible one. readPos must lie within lottieCompositions or
                // the lookup throws.
                if(currentVisibleLottieIndexDelegate.value == readPos){
                    val composition =  lottieCompositions[readPos].value
                    val lottieConstraint = remember(isLargeScreen) {
                        ImageSequencingEndScreenHelpersLottieConstraint(isLargeScreen = isLargeScreen)
                    }
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(if(isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(helperWidget2, lottieConstraint),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // When the hash is unchanged no SideEffect is registered, so onHelpersChanged is not
        // invoked for that pass. A change schedules it to run once after this composition
        // succeeds.
        if (constraintLayoutScope().helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChangedCallback())
        }

    }
}
