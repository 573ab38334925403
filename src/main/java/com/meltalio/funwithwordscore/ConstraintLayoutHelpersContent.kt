/*
 * Composes the same button and conditional looping Lottie animation as the channel-driven content,
 * but reacts to changes in the scope's helpers instead. It snapshots helpersHashCode before reset,
 * rebuilds the refs and children, then compares the hash again. Only when the hash differs does it
 * register onHelpersChanged as a SideEffect, which then runs after this composition is applied.
 * contentTracker is written on every call so that readers of it can see the content was rebuilt.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

private class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The snapshot must be taken before reset and the constrainAs calls, because those run
        // against the scope whose hash is compared afterwards.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first means refs from earlier compositions do not carry over into
        // this one.
        scope.reset()
        val (pauseTextRef, bettButton) = scope.createRefs()
        with(scope) {
            // The handler is remembered by onUserSelect and smartCoins; the size switches between
            // 70 by 160 dp and 48 by 125 dp.
            Button(
                onClick = remember(onUserSelect, smartCoins) { ButtonClickAction(onUserSelect, smartCoins) },
                modifier = Modifier
                    .constrainAs(
                        ref = pauseTextRef,
                        constrainBlock = ButtonModifierBlock
                    )
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Fun_With_Words_button_color)
                ),
            ) {
                ButtonContent(
                    isLargeScreen
                )
            }
            // The celebration animation only shows while its page is the visible one.
            if (allDonePos != null && currentVisibleLottieIndexState.value == allDonePos) {
                // allDonePos must be a valid index of lottieCompositions whenever it matches the
                // visible index.
                val comp = lottieCompositions[allDonePos].value
                LottieAnimation(
                    composition = comp,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(bettButton, remember(isLargeScreen) { LottieConstraintBlock(isLargeScreen) }),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // With an unchanged hash no effect is registered in this composition, so onHelpersChanged
        // is skipped; with a changed hash it runs once after composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
