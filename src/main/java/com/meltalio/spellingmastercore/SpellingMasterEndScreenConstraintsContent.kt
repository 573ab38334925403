/*
 * Lays out one fixed-size button and, when its index is the visible one, a looping Lottie
 * animation inside a ConstraintLayoutScope, then records the result as constraint data. Each call
 * to invoke writes the shared tracker state, marks the composition source, resets the scope,
 * creates two refs and places both children. After the composition is applied, a side effect turns
 * the scope's constraints into a RawConstraintSet. That set is stored into the start and end
 * states or sent on the channel.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

import kotlinx.coroutines.channels.Channel

internal class SpellingMasterEndScreenConstraintsContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (helperId: Any?, smartCoins: Int?) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
// Each run writes the shared tracker state before anything else; the helpers variant writes the
// same kind of tracker.
contentTracker.value = Unit
        // The source only moves from Unknown to Content, so a value that is already set is never
        // overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset must come before createRefs so this pass starts from an empty scope.
        scope.reset()
        val (
                playButtonRef, playIconRef
                ) = scope.createRefs()

        // Keyed on both inputs, so a new click object is built only when the callback or the coin
        // count changes.
        val playButtonClick = remember(onUserSelect, smartCoins) { SpellingMasterEndScreenButtonAction(onUserSelect, smartCoins) }

        // A large screen gives a 160x70 dp button and any other screen 125x48 dp, both with 8 dp
        // rounded corners.
        Button(
            onClick = playButtonClick,
            modifier = with(scope) { Modifier.constrainAs(playButtonRef, SpellingMasterEndScreenPositionConstraint) }
                .height(if(isLargeScreen)70.dp else 48.dp)
                .width(if(isLargeScreen)160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.SpellingMaster_button_color),
            )
        ) {
            SpellingMasterEndScreenButtonLabel(isLargeScreen) // Button label
        }

        // Reading the visible-index state here re-runs this content when the index changes. A null
        // playPos never shows the animation, and playPos 2 shows it only while the index is 2.
        if (playPos != null && (currentVisibleLottieIndexDelegate.value == playPos)) {
            // playPos must be a valid index into lottieCompositions. The composition value can be
            // null until it has loaded.
            val composition = lottieCompositions[playPos!!].value
            val playIconConstraint = remember(isLargeScreen) { SpellingMasterEndScreenLottieConstraint(isLargeScreen) }
            LottieAnimation(
                modifier = with(scope) {
                    Modifier
                        .size(if(isLargeScreen)200.dp else 100.dp)
                        .constrainAs(playIconRef, playIconConstraint)
                },
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }

        // Only scope and channel are keys, so the start and end states captured on the first run
        // stay in use.
        val sync = remember(scope, channel) { SpellingMasterEndScreenSyncConstraints(scope, start, end, channel) }
        // SideEffect runs after the composition is applied, so the snapshot sees the constraints
        // set in this pass.
        SideEffect(effect = sync)
    }
}
