/*
 * Composes the play part of the end screen inside a ConstraintLayoutScope. Each call writes
 * contentTracker, resets the scope and creates fresh refs, then lays out a sized, rounded button
 * whose click action and constraint block are remembered across recompositions. The Lottie
 * animation is drawn only when playPos is set and equals the index held in
 * currentVisibleLottieIndexDelegate. helpersHashCode is read before the reset and compared
 * afterwards, and a difference schedules onHelpersChanged as a SideEffect.
 */
package com.meltalio.spellingmastercore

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
import com.meltalio.spellingmasterscore.R

// Content of the end screen's play ConstraintLayout: the play button and its Lottie animation.
internal class SpellingMasterEndScreenPlayConstraintLayout(
    private val contentTracker : MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (SpellingMasterEndScreenAction, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos : Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins : Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke()  {
        // Assigned on every invocation, before the layout is rebuilt, so each recomposition of
        // this content touches contentTracker.
        contentTracker.value = Unit
        // Read before reset so it holds the previous pass's value, to compare with the value after
        // the constraints below are rebuilt.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass so createRefs starts over instead of adding to the old refs.
        scope.reset()
        val (playButton, playLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the action is rebuilt when either changes.
        val playButtonAction = remember(
            onUserSelect,
            smartCoins,
            SpellingMasterEndScreenAction@ {
                SpellingMasterEndScreenPlayButtonAction(onUserSelect, smartCoins)
            }
        )
        // Remembered with no keys, so the same block instance is reused on every recomposition.
        val playConstrainBlock = remember { SpellingMasterEndScreenPlayConstrainBlock() }
        // Sized 160x70 dp on large screens and 125x48 dp otherwise, then clipped to 8 dp rounded
        // corners.
        Button(
            modifier = with(scope) {
                Modifier.constrainAs(playButton, playConstrainBlock)
            }.width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = playButtonAction,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.SpellingMaster_button_color)
            ),
            content = {
                SpellingMasterEndScreenPlayButtonContent(isLargeScreen)
            }
        )
        if (playPos != null) {
            // Reading the state subscribes this composition, so the animation shows or hides as
            // the index moves. Example: with playPos 1, index 1 shows it and index 2 hides it.
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if(playPos != null && currentVisibleLottieIndex == playPos){
                val playLottieConstrainBlock = remember(isLargeScreen) {
                    SpellingMasterEndScreenPlayLottieConstrainBlock(isLargeScreen)
                }
                // playPos must be a valid index into lottieCompositions; a composition that is not
                // loaded yet is passed as null. The animation loops forever at 200 dp or 100 dp
                // square.
                LottieAnimation(
                    composition = lottieCompositions[playPos!!].value,
                    modifier = with(scope) {
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(playLottie, playLottieConstrainBlock)
                    },
                    iterations =  LottieConstants.IterateForever
                )
            }

        }
        // Helper constraints changed while composing: let the layout know after composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
