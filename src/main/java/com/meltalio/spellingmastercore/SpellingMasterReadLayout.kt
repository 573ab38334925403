/*
 * Builds the content of a ConstraintLayout with a read button and, only when readPos equals the
 * index held in currentVisibleLottieIndexDelegate, a Lottie animation that loops Int.MAX_VALUE
 * times. Each run writes contentTracker, reads the scope's helpersHashCode, resets the scope and
 * rebuilds the refs and constraints. At the end it compares the hash again. If the hash changed,
 * onHelpersChanged is scheduled as a SideEffect, so it runs only after this composition is
 * applied. Unlike the play layout, this one sends no constraint sets to a channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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

import com.meltalio.spellingmasterscore.R

internal class SpellingMasterReadLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (String, ButtonType) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Remember the helpers hash to detect helper changes made by this content
        val prevHashCode = scope.helpersHashCode
        // The previous hash has to be read before this reset, because the reset discards the state
        // that the hash was taken from.
        scope.reset()
        val (readButton, lottieRead) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins; a change to either rebuilds the handler.
        val onReadClick = remember<() -> Unit>(onUserSelect, smartCoins) {
            SpellingMasterReadButtonClick(onUserSelect, smartCoins)
        }
        Button(
            onClick = onReadClick,
            modifier = with(scope) { Modifier.constrainAs(readButton, SpellingMasterReadButtonConstraint) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.SpellingMaster_button_color),
            ),
        ) {
            SpellingMasterReadButtonContent(isLargeScreen)
        }
        // A null readPos never shows the animation. When it is not null, readPos must be a valid
        // index into lottieCompositions.
        if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
            val composition = lottieCompositions[readPos].value
            val lottieConstraint = remember(isLargeScreen) { SpellingMasterLottieConstraint(isLargeScreen) }
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    // The animation is 200.dp on large screens and 100.dp otherwise, placed
                    // through the lottieRead ref.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRead, lottieConstraint)
                },
                iterations = Int.MAX_VALUE,
            )
        }
        val hashCode = scope.helpersHashCode
        // SideEffect is only added on passes where the hash differs. For example, if the animation
        // appears or disappears and the hash moves, onHelpersChanged runs once, after that pass is
        // applied.
        if (hashCode != prevHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
