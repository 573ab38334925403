/*
 * Composes constraint layout content and captures its constraints for later measuring.
 * ConstraintLayoutContent writes the content tracker, rebuilds the scope from the content lambda,
 * and then, after composition, snapshots the scope's constraints. The first snapshot fills both
 * the start and end tracked sets; later snapshots are sent on the channel. MyContent places a
 * button and, for the visible quiz position, a looping Lottie animation, both below the parent's
 * top edge.
 */
package com.example.whatisthiscore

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
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channelResult: Channel<RawConstraintSet>,
    trackedStartConstraintSet: MutableState<RawConstraintSet?>,
    trackedEndConstraintSet: MutableState<RawConstraintSet?>,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    // Written on every recomposition so that the measure policy, which reads it, measures again
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous pass from the scope so that content() declares its references and
    // constraints again.
    scope.reset()
    scope.content()

    // The first set fills both tracked sets, later ones are sent through the channel
    val updateTrackedSet = remember(scope, channelResult) {
        {
            // Cloned so that a later reset of the scope leaves this snapshot unchanged.
            val current = RawConstraintSet(scope.containerObject.clone())
            if (trackedStartConstraintSet.value == null || trackedEndConstraintSet.value == null) {
                trackedStartConstraintSet.value = current
                // Start and end point to the same set, so nothing differs between them yet.
                trackedEndConstraintSet.value = trackedStartConstraintSet.value
            } else {
                // trySend does not suspend; if the channel cannot take the set now, this snapshot
                // is dropped.
                channelResult.trySend(current)
            }
        }
    }
    // SideEffect runs only after a composition is applied, so the snapshot sees the constraints
    // that content() finished declaring.
    SideEffect(updateTrackedSet)
}

@Composable
fun ConstraintLayoutScope.MyContent(
    isLargeScreen: Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
    onUserSelect: (Boolean, Int) -> Unit
)
{
    val (button, lottieAnimConstraints) = createRefs()

    // A new click lambda is made only when onUserSelect or smartCoins changes; it always passes
    // true with the current coin count.
    val onClick = remember(onUserSelect, smartCoins) { { onUserSelect(true, smartCoins) } }

    Button(onClick = onClick,
        modifier = Modifier.constrainAs(button){top.linkTo(parent.top); start.linkTo(parent.start); end.linkTo(parent.end)}
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(com.meltalio.whatisthisscore.R.color.WhatIsThis_button_color))
    ) { Text(text = "Who are they?") }

    // The animation is only shown for the quiz position that is currently visible
    if (quizPos != null && currentVisibleLottieIndex.value == quizPos) {
        // quizPos indexes lottieCompositions, so it must be below the list size. On a large screen
        // it is 200dp with a 64dp top margin, otherwise 100dp with 32dp.
        LottieAnimation(
            composition = lottieCompositions[quizPos].value,
            modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                .constrainAs(lottieAnimConstraints){top.linkTo(parent.top, if (isLargeScreen) 64.dp else 32.dp); start.linkTo(parent.start); end.linkTo(parent.end)},
            iterations = LottieConstants.IterateForever
        )
    }
}
