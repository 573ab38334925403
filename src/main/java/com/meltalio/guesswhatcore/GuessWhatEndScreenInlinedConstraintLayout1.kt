/*
 * Draws an end-screen ConstraintLayout body: a play button sized for the screen and, only when its
 * slot is the visible one, a looping Lottie animation. Each run marks the tracker, resets the
 * shared scope, rebuilds refs and places both children; a remembered action over the scope, start,
 * end and channel then runs as a side effect after composition.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

class GuessWhatEndScreenInlinedConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        contentTracker.value = Unit
        // Only Unknown is replaced; a source already set to another value stays as it is across
        // recompositions.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first lets createRefs hand out refs in the same order each pass, so
        // the button and animation keep their identities.
        scope.reset()
        val (playButtonRef, lottieRef) = scope.createRefs()
        // The click lambda is remembered against onUserSelect and smartCoins, so it is rebuilt
        // only when one changes; it reports true with the current coin count.
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                { onUserSelect(true, smartCoins) }
            },
            modifier = with(scope) {
                // Large screens get a 160 by 70 dp button, others 125 by 48 dp; clipping follows
                // sizing, so the 8 dp corners apply to the final bounds.
                Modifier
                    .constrainAs(ref = playButtonRef, constrainBlock = GuessWhatEndScreenConstrainBlock1)
                    .height((if (isLargeScreen) 70 else 48).dp)
                    .width((if (isLargeScreen) 160 else 125).dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.GuessWhat_button_color)
            ),
            content = GuessWhatEndScreenButtonContent(isLargeScreen)
        )
        // Only the currently visible animation slot is shown
        if (
            playPos != null &&
            currentVisibleLottieIndexDelegate.value == playPos
        ) {
            // Reading the result through the delegate subscribes to it, so the animation
            // recomposes when the composition loads; until then the value may be null.
            val composition by lottieCompositions[playPos]
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = with(scope) {
                    Modifier
                        .size((if (isLargeScreen) 200 else 100).dp)
                        .constrainAs(ref = lottieRef, constrainBlock = remember(isLargeScreen) {
                            GuessWhatEndScreenLottieConstraint(isLargeScreen)
                        })
                }
            )
        }
        val remeasurer = remember(scope, channel) {
            GuessWhatEndScreenSideEffectAction(scope, start, end, channel)
        }
        SideEffect(remeasurer)
    }
}
