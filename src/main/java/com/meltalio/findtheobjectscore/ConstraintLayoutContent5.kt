/*
 * Composes the content of a ConstraintLayout holding one play button and, while its slot is the
 * visible one, a glare animation that repeats over it. On every call the content tracker is
 * written, the scope is cleared, two references are made and the button and glare are constrained
 * to them. The glare appears only when playPos equals the shared visible-index state. When the
 * helper hash after the pass differs from the one before, onHelpersChanged runs after the
 * composition is applied.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R

class ConstraintLayoutContent5(private val contentTracker: MutableState<Unit>,
                               private val scope: ConstraintLayoutScope,
                               private val onHelpersChanged: () -> Unit,
                               private val onUserSelect: (Int, Int) -> Unit,
                               private val isLargeScreen: Boolean,
                               private val playPos: Int?,
                               private val lottieCompositions: List<LottieCompositionResult>,
                               private val smartCoins: Int,
                               private val currentVisibleLottieIndexState: MutableState<Int>) {

    @Composable
    operator fun invoke() {
        // This write comes before any constraint work, so readers of the tracker follow each
        // content pass.
        contentTracker.value = Unit
                    // Kept from before reset for the comparison at the end of invoke.
                    val helpersHashCode = scope.helpersHashCode
                    // Resetting first makes the references and constraints below start fresh on
                    // every composition.
                    scope.reset()

                    val (playButton, playLottie) = scope.createRefs()
                    // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
                    val playAction = remember(onUserSelect, smartCoins) {
                        PlayButtonAction(onUserSelect,smartCoins)
                    }
                    val playButtonPlacement = remember {
                        PlayButtonPlacement
                    }

                    // constrainAs positions the button before the size and the 8 dp rounded clip
                    // apply. Sizes are 160 by 70 dp on large screens and 125 by 48 dp otherwise.
                    Button(
                        onClick = playAction,
                        modifier = with(scope) {
                                Modifier
                                    .constrainAs(playButton, playButtonPlacement)
                            }
                            .then(
                                if (isLargeScreen) {
                                    Modifier
                                        .height(70.dp)
                                        .width(160.dp)
                                } else {
                                    Modifier
                                        .height(48.dp)
                                        .width(125.dp)
                                }
                            )
                            .clip(RoundedCornerShape(8.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.FindTheObjects_button_color)
                        )
                    ) {
                        PlayButtonContent(isLargeScreen)
                    }

                    // Glare animation over the play button while it is the visible one
                    playPos?.let {
                        // This read makes the composition observe the visible index, so changing
                        // it recomposes and toggles the glare.
                        val currentVisibleIWantIndex = currentVisibleLottieIndexState.value
                        // Example: playPos 1 with visible index 1 draws lottieCompositions[1];
                        // visible index 0 draws nothing and playLottie stays unconstrained.
                        if (it==currentVisibleIWantIndex) {
                            // playPos is used directly as a list index and must be in range, or
                            // this throws; value stays null until loading completes.
                            val lottieComposition= (lottieCompositions[it]).value
                            var whiteGlareModifier = Modifier
                                .then(
                                    if (isLargeScreen) {
                                        Modifier.size(200.dp)
                                    } else {
                                        Modifier.size(100.dp)
                                    }
                                )
                            // Rebuilt only when isLargeScreen changes, since it is the sole key.
                            val playLottiePlacement = remember(isLargeScreen) {
                                LottieConstraint(isLargeScreen)
                            }

                            LottieAnimation(
                                composition = lottieComposition,
                                modifier = with(scope) { whiteGlareModifier.constrainAs(playLottie, playLottiePlacement) },
                                iterations = Int.MAX_VALUE, // Loop indefinitely
                            )
                        }
                    }
        if (scope.helpersHashCode != helpersHashCode) {
            // Run only after the composition is applied, so a discarded pass never triggers the
            // callback.
            SideEffect {
                onHelpersChanged()
            }
        }
    }

}
