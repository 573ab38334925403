/*
 * Composes a start button and a looping animation inside a ConstraintLayoutScope, with
 * start-specific click handling and constraints. It writes the content tracker, records that the
 * content produced the composition and rebuilds the scope's refs. After each applied composition,
 * it hands a snapshot of the constraints to ConstraintSetCapture. That snapshot either fills the
 * start and end states or is sent to the channel.
 */
package com.meltalio.imagesequencingcore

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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

private class StartContentSlot(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
   private val navController: NavController,
   private val selectedCard: MutableState<AnimationEvent>
) : @Composable () -> Unit {
    @Composable
    override fun invoke()  {
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source that is already set is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value =
                CompositionSource.Content
        }
        // Reset comes before createRefs so the refs and constraints below replace those of the
        // previous pass.
        scope.reset()
        val (startButton, lottie) = scope.createRefs()
        // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise. Its click
        // handler is remembered on its three inputs.
        Button(
            onClick = remember(onStartTap, navController, selectedCard) {
                StartButtonClick(onStartTap, navController, selectedCard)
            },
            modifier = with(scope) { Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(
                        RoundedCornerShape(4.dp)
                    ).constrainAs(ref = startButton, constrain = StartButtonConstraints) },
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.ImageSequencing_button_color)
            ),
            content = StartButtonContent(isLargeScreen)
        )
        // The composition value can be null while the raw resource is still loading.
        val composition = com.airbnb.lottie.compose.rememberLottieComposition(
            spec = com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(
                R.raw.avatar_click
            )
        ).value
        com.airbnb.lottie.compose.LottieAnimation(
            composition = composition,
            modifier = with(scope) { Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(ref = lottie, constrain = remember(isLargeScreen) { LottieConstraints(isLargeScreen) }) },
            iterations = LottieConstants.IterateForever
        )
        // This runs after each applied composition, so the captured constraints reflect the refs
        // set above. The capture object is rebuilt only when scope or channel changes.
        SideEffect(remember(scope, channel) { ConstraintSetCapture(scope, start, end, channel) })
    }
}
