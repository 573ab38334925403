/*
 * Draws the second end-screen ConstraintLayout body: a button that reports false with the coin
 * count and, only when the read slot is visible, a looping Lottie animation. Unlike the play
 * variant it records the scope's helpers hash before resetting and, if this pass produced a
 * different hash, schedules onHelpersChanged as a side effect.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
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
import com.meltalio.guesswhatscore.R
import kotlin.jvm.internal.Lambda

class GuessWhatEndScreenInlinedConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        contentTracker.value = Unit
        // Read before reset so the comparison below sees the previous pass's value rather than
        // anything reset leaves behind.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Refs are created after reset so they come back in the same order on each pass.
        val (playButtonRef, lottieRef) = scope.createRefs()
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                { onUserSelect(false, smartCoins) }
            },
            modifier = with(scope) {
                // Same sizing as the play button: 160 by 70 dp on large screens, 125 by 48 dp
                // otherwise, then an 8 dp rounded clip.
                Modifier
                    .constrainAs(ref = playButtonRef, constrainBlock = GuessWhatEndScreenConstrainBlock2)
                    .height((if (isLargeScreen) 70 else 48).dp)
                    .width((if (isLargeScreen) 160 else 125).dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.GuessWhat_button_color)
            ),
            content = GuessWhatEndScreenButtonContent2(isLargeScreen)
        )
        // Only the currently visible animation slot is shown
        if (
            readPos != null &&
            currentVisibleLottieIndexDelegate.value == readPos
        ) {
            // With readPos 1 and visible index 1, entry 1 of the list is read here; any other
            // visible index skips the animation entirely.
            val composition by lottieCompositions[readPos]
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = with(scope) {
                    Modifier
                        .size((if (isLargeScreen) 200 else 100).dp)
                        .constrainAs(ref = lottieRef, constrainBlock = remember(isLargeScreen) {
                            GuessWhatEndScreenLottieConstraint2(isLargeScreen)
                        })
                }
            )
        }
        // SideEffect is only entered when the hash differs, so onHelpersChanged runs after this
        // composition commits and not on passes where helpers match.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
