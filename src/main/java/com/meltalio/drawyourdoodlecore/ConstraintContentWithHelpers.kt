/*
 * Builds the same button-and-animation content as the plain variant, using the Alt click action,
 * constraint blocks and label, with readPos choosing the animation. Instead of sending constraint
 * sets, it records the scope's helpers hash before resetting. After adding content, it compares
 * the new hash with the old one and schedules onHelpersChanged as a SideEffect only when they
 * differ. Each call also writes the tracker state, and it creates refs only after the reset.
 */
package com.meltalio.drawyourdoodlecore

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

private class ConstraintContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Doodle?, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every pass, so the shared tracker state records that this content ran.
        contentTracker.value = Unit

        // The hash is read before reset, because the comparison at the end needs the value left by
        // the previous pass.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (button, image) = scope.createRefs()
        // Rebuilt when onUserSelect or smartCoins changes; smartCoins is captured when the
        // action is created.
        val onClick = remember(onUserSelect, smartCoins) {
            OnUserSelectAltAction(
                onUserSelect,
                smartCoins,
            )
        }
        with(scope) {
            // Large screens get a 160 by 70 dp button and others get 125 by 48 dp, with 8 dp
            // rounded corners.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(button, ButtonConstraintBlockAlt)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color,
                    ),
                ),
                content = ButtonLabelAltContent(isLargeScreen),
            )

            // The animation is shown only when readPos is set and equals the visible index;
            // readPos must then be a valid index into lottieCompositions.
            if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
                val composition = lottieCompositions[readPos].value
                val lottieConstraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlockAlt(isLargeScreen)
                }
                LottieAnimation(
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) {
                                200.dp
                            } else {
                                100.dp
                            }
                        )
                        .constrainAs(image, lottieConstraintBlock),
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // The callback is scheduled only on passes where the helpers hash changed, so an unchanged
        // pass triggers nothing.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
