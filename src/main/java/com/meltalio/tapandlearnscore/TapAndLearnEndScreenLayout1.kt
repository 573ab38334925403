/*
 * Composes content inside a constraint layout scope: a fixed-size button with a remembered click
 * handler and, only when playPos equals the visible animation index, a looping Lottie animation.
 * The caller's state objects are touched first. After each committed composition, a remembered
 * sync object built from the scope and the start, end and channel states runs as a side effect.
 */
package com.meltalio.tapandlearnscore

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

@Composable
internal fun TapAndLearnEndScreenLayout1(
    scope: ConstraintLayoutScope,
    smartCoins: Int,
    onUserSelect: (String, Int) -> Unit,
    isLargeScreen: Boolean,
    playPos: Int?,
    currentVisibleLottieIndexState: MutableState<Int>,
    lottieCompositions: List<LottieCompositionResult>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
    compositionSource: Ref<CompositionSource>,
    contentTracker: MutableState<Unit>,
) {
    // Assigned on every run of this content, so the tracker shared with the caller is written on
    // each pass.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already recorded stays as it is.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Reset runs before createRefs so that each pass starts the scope's references afresh.
    scope.reset()
    val (smartCoinsIcon, playAudioIcon) = scope.createRefs()

    // Has no keys, so one instance is kept for the life of this composition.
    val gone = remember {
        TapAndLearnEndScreenLayout1Gone
    }
    // Rebuilt only when the callback or smartCoins changes.
    val onClick = remember(onUserSelect, smartCoins) {
        TapAndLearnEndScreenCoinsClick(onUserSelect, smartCoins)
    }
    // Sized 160 by 70 dp on large screens and 125 by 48 dp otherwise.
    Button(
        onClick = onClick, modifier = Modifier
            .then(with(scope) { Modifier.constrainAs(smartCoinsIcon, gone) })
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(shape = RoundedCornerShape(size = 8.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
        )
    ) {
        TapAndLearnEndScreenButtonLabel(
            isLargeScreen = isLargeScreen
        )
    }
    // Nothing animates when playPos is null. Otherwise it must be a valid index into
    // lottieCompositions; for example, playPos 2 shows the animation only while the visible index
    // is 2.
    playPos?.let { loadedPlayPos ->
        val currentVisibleLottieIndex = currentVisibleLottieIndexState.value
        if (currentVisibleLottieIndex == loadedPlayPos) {
            // Stays null until that composition has loaded.
            val composition = lottieCompositions[loadedPlayPos].value
            val gone = remember(isLargeScreen) {
                TapAndLearnEndScreenLottieSize(isLargeScreen)
            }
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .then(with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(playAudioIcon, gone) }),
                iterations = LottieConstants.IterateForever,
            )
        }
    }
    // Keyed only on scope and channel, so the start and end captured on the first pass are kept.
    val sync = remember(scope, channel) { TapAndLearnEndScreenLayout1Sync(scope, start, end, channel) }
    SideEffect(sync)
}
