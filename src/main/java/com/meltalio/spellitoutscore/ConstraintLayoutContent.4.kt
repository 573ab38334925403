/*
 * Builds the composable content of a constraint layout and feeds constraint snapshots to a
 * channel. Each call assigns contentTracker, which both measure policies read, then marks the
 * composition source as Content if it is still Unknown. It then resets the scope, creates two
 * refs, and lays out a button plus, when quizPos equals the current visible index, a looping
 * Lottie animation. After each successful composition a SideEffect copies the scope's container
 * into a RawConstraintSet. The first copy seeds both start and end, and later copies are sent
 * through the channel.
 */
package com.meltalio.spellitoutscore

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (SmartWordConstant, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Assigned on every composition so that layout code reading this state can be invalidated
        // by it, though whether readers are notified depends on the state's equality policy.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset must run before createRefs so that references and constraints from the previous
        // composition do not carry over into this one.
        @Suppress("DEPRECATION_ERROR") scope.reset()
        val (button, check) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the handler is rebuilt when either changes.
        val onNextClick = remember(onUserSelect, smartCoins) {
            ButtonOnClick(onUserSelect, smartCoins)
        }
        Button(
            onClick = onNextClick,
            modifier = with(scope) { Modifier.constrainAs(button, ButtonClipIgnore) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                colorResource(R.color.SpellItOut_button_color)
            ),
            content = ButtonContent(isLargeScreen)
        )
        if (quizPos != null) {
            // Reading the state here subscribes this composition, so a change of the visible index
            // recomposes and shows or hides the animation.
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (quizPos != null && currentVisibleLottieIndex == quizPos) {
                // quizPos must be a valid index into lottieCompositions, otherwise this throws;
                // for example, with quizPos 2 and a visible index of 2, the third composition is
                // shown.
                val composition = lottieCompositions[quizPos]
                // Show the looping celebration animation
                LottieAnimation(
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(check, LottieSizeConstraint(isLargeScreen))
                    },
                    composition = composition.value,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // Keyed on scope and channel, so the same lambda is reused until either changes.
        val sideEffect = remember(scope, channel) {
            {
                // remember our previous
                val curr = RawConstraintSet(scope.containerObject.clone())
                // On first run both are null, so start and end become the same snapshot; every
                // later snapshot goes to the channel instead.
                if (start.value != null && end.value != null) {
                    // trySend does not suspend, and if the channel cannot take the element the
                    // snapshot is dropped.
                    channel.trySend(curr)
                } else {
                    start.value = curr
                    end.value = start.value
                }
            }
        }
        SideEffect(sideEffect)
    }
}
