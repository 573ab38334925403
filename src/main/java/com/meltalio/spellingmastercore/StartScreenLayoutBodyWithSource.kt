/*
 * Builds the same start screen content as StartScreenLayoutBody, but instead of watching helper
 * changes it records snapshots of the constraints. Each composition writes contentTracker, marks
 * compositionSource as Content while it is still Unknown, and rebuilds the two refs and their
 * constraints. After composition succeeds, it clones the scope's constraint container into a
 * RawConstraintSet. The first snapshot seeds both the start and end holders. Once both holders are
 * set, later snapshots are sent to the channel for a consumer to read.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

class StartScreenLayoutBodyWithSource(
    private val contentTracker : MutableState<Unit>,
    private val compositionSource : Ref<CompositionSource>,
    private val scope             : ConstraintLayoutScope,
    private val channel           : Channel<RawConstraintSet>,
    private val start             : MutableState<RawConstraintSet?>,
    private val end               : MutableState<RawConstraintSet?>,
    // ── Captured state ────────────────────────────────────────────────────
    private val isLargeScreen     : Boolean,
    private val onStartTap        : () -> Unit,
    private val navController     : NavController,
    private val selectedCardState : MutableState<Int?>,
) : Function0<Unit> {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already recorded elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Must precede createRefs so refs and constraints restart from scratch on every pass.
        scope.reset()
        val (startButton, avatar) = scope.createRefs()

        // ── Start button ──────────────────────────────────────────
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
        )
        Button(
            onClick   = remember(onStartTap, navController, selectedCardState) {
                {
                    // Same order as the other body: callback, then navigation to the question
                    // route, then the selection is cleared.
                    onStartTap()
                    navController.navigate(NavRoutes.QUESTION)
                    selectedCardState.value = null
                }
            },
            modifier  = with(scope) {
                // Large screens get a 160×85 dp button with 26 sp text; otherwise it is 100×50 dp
                // with 18 sp.
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(startButton) { top.linkTo(parent.top) }
            },

            colors = buttonColors,
            content = {
                Text(
                    text     = "Start",
                    fontSize = if (isLargeScreen) 26.sp else 18.sp,
                )
            }
        )

        // ── Avatar Lottie animation ───────────────────────────────
        val avatarComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )

        LottieAnimation(
            composition = avatarComposition,
            modifier    = with(scope) {
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(avatar) {
                        // The avatar is 150 dp with a 14 dp top margin on large screens, otherwise
                        // 100 dp with 4 dp.
                        top.linkTo(parent.top, margin = if (isLargeScreen) 14.dp else 4.dp)
                    }
            },
            iterations  = LottieConstants.IterateForever
        )
        // Remembered on scope and channel, so the same lambda is reused until one of them changes.
        // It reads start and end when it runs, not when it is created. trySend is used because
        // this lambda cannot suspend.
        val captureSet: () -> Unit = remember(scope, channel) {
            {
                // Snapshot of the current constraints.
                val snapshot = RawConstraintSet(scope.containerObject.clone())
                // Either holder being null counts as nothing captured. For example, if start is
                // set but end is null, both are re-seeded.
                if (start.value == null || end.value == null) {
                    // Nothing captured yet: seed both holders with the same snapshot.
                    start.value = snapshot
                    // end receives the very object stored in start, so both hold one snapshot.
                    end.value   = start.value
                } else {
                    // Both holders are set: hand the new snapshot to the channel.
                    channel.trySend(snapshot)
                }
            }
        }
        // Runs after each successful composition, so the clone sees the constraints declared above
        // in this pass.
        SideEffect(captureSet)
    }
}
