/*
 * Fills a ConstraintLayout scope with a select button and, when the visible Lottie index equals
 * playPos, a looping Lottie animation. It then hands the scope's constraints on once composition
 * has been applied. Each call marks the tracker state, moves an unknown composition source to
 * Content, resets the scope and creates fresh refs before any constrainAs call uses them. After
 * composition, a SideEffect runs SendConstraintSet, which seeds the start and end states on the
 * first pass and sends later snapshots to the channel.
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

/**
 * A null playPos means no animation is shown; otherwise playPos indexes lottieCompositions.
 */
private class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Doodle?, String?) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every pass, so the shared tracker state records that this content ran.
        contentTracker.value = Unit

        // Only Unknown is replaced; a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass recorded in the scope, so the refs and constraints below
        // describe only this pass.
        scope.reset()
        val (button, image) = scope.createRefs()
        // Rebuilt when onUserSelect or smartCoins changes; smartCoins is captured when the
        // action is created.
        val onClick = remember(onUserSelect, smartCoins) {
            OnUserSelectAction(
                onUserSelect,
                smartCoins
            )
        }

        with(scope) {
            // Large screens get a 160 by 70 dp button and others get 125 by 48 dp, both clipped to
            // 8 dp rounded corners.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(button, ButtonConstraintBlock)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = com.meltalio.drawpadscore.R.color.DrawYourDoodle_button_color,
                    ),
                ),
                content = ButtonLabelContent(isLargeScreen),
            )

            // The animation is shown only when playPos is set and matches the visible index: for
            // example, playPos 2 with index 2 shows it, and a null playPos hides it.
            if (playPos != null && currentVisibleLottieIndexDelegate.value == playPos) {
                // playPos must be a valid index into lottieCompositions, or this lookup throws.
                val composition = lottieCompositions[playPos].value
                val lottieConstraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen)
                }
                // The animation is a 200 dp square on large screens and 100 dp otherwise, and it
                // loops without end.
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

        // This runs after each applied composition; the callback is kept per scope and channel and
        // takes its snapshot of the scope only when it runs.
        SideEffect(remember(scope, channel) {
            SendConstraintSet(
                scope,
                start,
                end,
                channel,
            )
        })
    }
}
