/*
 * Builds the content of a ConstraintLayout with a play button and, only when playPos equals the
 * index held in currentVisibleLottieIndexDelegate, a Lottie animation that loops Int.MAX_VALUE
 * times. Each run writes contentTracker, moves compositionSource from Unknown to Content, resets
 * the scope and creates fresh refs so the constraints come only from this pass. A SideEffect then
 * hands the result to SpellingMasterConstraintSetSender, which clones the scope's container. The
 * first clone becomes both start and end, and later clones are offered to the channel.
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

import com.meltalio.spellingmasterscore.R

import kotlinx.coroutines.channels.Channel

internal class SpellingMasterPlayLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, ButtonType) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the refs and constraints of an earlier pass are
        // cleared. Without it, the container cloned by the sender could still hold constraints
        // from that earlier pass.
        scope.reset()
        val (playButton, lottiePlay) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so the handler is rebuilt whenever either changes.
        val onPlayClick = remember<() -> Unit>(onUserSelect, smartCoins) {
            SpellingMasterPlayButtonClick(onUserSelect, smartCoins)
        }
        Button(
            onClick = onPlayClick,
            modifier = with(scope) { Modifier.constrainAs(playButton, SpellingMasterPlayButtonConstraint) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.SpellingMaster_button_color),
            ),
        ) {
            SpellingMasterPlayButtonContent(isLargeScreen)
        }
        // A null playPos never shows the animation. For example, playPos 2 and a visible index of
        // 2 show lottieCompositions[2]. A non-null playPos must be a valid index into
        // lottieCompositions.
        if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
            // The value is null until the composition has loaded, and it is passed on to
            // LottieAnimation as it is.
            val composition = lottieCompositions[playPos].value
            // This is rebuilt only when isLargeScreen changes.
            val lottieConstraint = remember(isLargeScreen) { SpellingMasterLottieConstraint(isLargeScreen) }
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    // The animation is 200.dp on large screens and 100.dp otherwise. It is
                    // constrained through lottiePlay, the second ref created above.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottiePlay, lottieConstraint)
                },
                iterations = Int.MAX_VALUE
            )
        }

        // Hand the freshly built constraints over once composition is applied
        val sender = remember(scope, channel) {
            // Only scope and channel are keys. If the start, end or channel state objects change
            // while scope stays the same, the sender built earlier is still used.
            SpellingMasterConstraintSetSender(scope, start, end, channel)
        }
        // SideEffect runs after the composition is applied, so the clone taken by the sender
        // includes the constraints set in this pass.
        SideEffect(sender)
    }
}
