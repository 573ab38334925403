/*
 * Builds the composable content of a ConstraintLayout scope showing a start button and a looping
 * Lottie avatar. It reads and updates state shared with the layout's owner. It marks content as
 * changed through contentTracker. It records that composition came from content when the source is
 * still unknown. It resets the scope before creating the two references that place its children.
 * After each composition it hands the scope, the start and end states and the channel to a
 * remembered side effect.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

class StartButtonLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<@JvmSuppressWildcards Pair<Int, Any>?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker on every composition invalidates any measure pass that reads it, so
        // layout reruns after recomposition.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each recomposition hand out its references afresh
        // rather than adding more.
        scope.reset()
        // Exactly two references, in order: the first for the button, the second for the avatar.
        val (startButton, avatar) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.WhatIsThis_button_color)
        )
        val buttonContent: @Composable RowScope.() -> Unit = {
            StartButtonContent(isLargeScreen = isLargeScreen)
        }
        // Large screens get a 160 by 85 dp button with 12 dp corners; others get 100 by 50 dp with
        // 8 dp corners.
        val buttonModifier = with(scope) {
            Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(if (isLargeScreen) 12.dp else 8.dp))
                .constrainAs(startButton, StartButtonConstraints)
        }
        // The handler is rebuilt only when onStartTap, navController or selectedCard changes.
        val buttonOnClick = androidx.compose.runtime.remember(onStartTap, navController, selectedCard) {
            StartButtonClick(onStartTap, navController, selectedCard)
        }
        Button(
            onClick = buttonOnClick,
            modifier = buttonModifier,
            colors = buttonColors,
            content = buttonContent
        )
        val avatarComposition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.avatar_click))
        // Iterations of Int.MAX_VALUE keep the avatar animation repeating while it is shown.
        LottieAnimation(
            composition = avatarComposition,
            modifier = with(scope) {
                // The avatar is 150 dp square on large screens, 100 dp otherwise; its constraints
                // are remembered per isLargeScreen value.
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                    avatar,
                    androidx.compose.runtime.remember(isLargeScreen) { AvatarConstraints(isLargeScreen) }
                )
            },
            iterations = Int.MAX_VALUE
        )
        // Remembered on scope and channel, so the same effect instance runs after every successful
        // composition until either key changes; start and end are captured from the first build
        // only.
        SideEffect(
            androidx.compose.runtime.remember(
                scope,
                channel
            ) { StartScreenSideEffect(scope, start, end, channel) }
        )
    }
}
