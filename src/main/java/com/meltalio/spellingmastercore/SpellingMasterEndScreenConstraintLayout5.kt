/*
 * Composable content for the end screen's play slot, built the same way as the quiz slot. Each
 * composition writes contentTracker, resets the scope, and creates the refs afresh. It then draws
 * a play button wired to onUserSelect and overlays a looping Lottie animation only when playPos
 * equals the visible index. Finally it compares helper hash codes and schedules onHelpersChanged
 * after commit if they differ.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import com.meltalio.spellingmasterscore.R

internal class SpellingMasterEndScreenConstraintLayout5(private val contentTracker : MutableState<Unit>,
                                                        private val scope: ConstraintLayoutScope,
                                                        private val onHelpersChanged: () -> Unit,
                                                        private val onUserSelect: (String, Int) -> Unit,
                                                        private val isLargeScreen: Boolean,
                                                        private val playPos: Int?,
                                                        private val lottieCompositions: List<LottieCompositionResult>,
                                                        private val smartCoins: Int,
                                                        private val currentVisibleLottieIndex: MutableState<Int>)
    : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        // The state is written at the start of every composition, so readers of contentTracker see
        // each run of this content.
        contentTracker.value = Unit

        // The old hash is saved before reset clears the scope, since the comparison at the end
        // needs the previous pass's value.
        val helpersHashCode = scope.helpersHashCode
        // Without this reset, refs from earlier passes would remain and createRefs would not hand
        // back the same pair in the same order.
        scope.reset()
        val (playBtn, playLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onUserSelectPlay = remember(onUserSelect, smartCoins) {
            PlayClickAction(onUserSelect, smartCoins)
        }
        // This block has no remember keys, so the same constraints block object is reused across
        // recompositions.
        val playBtnConstraintsBlock = remember {
            PlayConstraintsBlock
        }
        // The button's size depends only on isLargeScreen: 160 by 70 dp when true, 125 by 48 dp
        // when false.
        Button(
            onClick = onUserSelectPlay,
            modifier = with(scope) { Modifier.constrainAs(playBtn, playBtnConstraintsBlock) }
                .height(if(isLargeScreen) 70.dp else 48.dp)
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)),
            content = PlayButtonLabel(isLargeScreen),
        )
        if (playPos != null) {
            // A null playPos skips the animation entirely, and otherwise it shows only while this
            // slot's index is the visible one.
            if (playPos == currentLottieIndex(currentVisibleLottieIndex)) {
                val playLottieConstraintsBlock = remember(isLargeScreen) {
                    PlayLottieConstraintsBlock(isLargeScreen)
                }
                // playPos must be in range for lottieCompositions, and an iteration count of
                // Int.MAX_VALUE makes the animation loop in practice.
                LottieAnimation(composition = lottieCompositions[playPos].value, modifier = with(scope) { Modifier.size(if(isLargeScreen) 200.dp else 100.dp).constrainAs(playLottie, playLottieConstraintsBlock) }, iterations = Int.MAX_VALUE)
            }
        }

        // onHelpersChanged runs through SideEffect, which fires after the composition is applied
        // and only when the helper hash moved.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(effect = onHelpersChanged)
        }
    }
}
