/*
 * Composes a ConstraintLayout's children: a button that reports a selection through onUserSelect
 * and, when the quiz position matches the visible index, a looping Lottie animation below it. Each
 * recomposition writes contentTracker, rebuilds the scope's constraints, and afterwards publishes
 * a cloned RawConstraintSet, either seeding start and end or sending it through channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import com.meltalio.guesswhatscore.R

import kotlinx.coroutines.channels.Channel

/**
 * The content composable function. The composables from the [ConstraintLayoutScope] are
 * defined on this level.
 *
 * It updates constraintSet used by ConstraintLayout on every recomposition
 * and sends it to the ConstraintLayout measurer.
 */
@Composable
@Suppress("DEPRECATION")
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource?>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (Boolean, Int) -> Unit,
    isLargeScreen: Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Writing this state on each recomposition invalidates measure policies that read
    // contentTracker, such as ConstraintLayoutMeasurePolicy, so new content leads to a new measure
    // pass.
    contentTracker.value = Unit
    // Only an Unknown source becomes Content; any other value is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous pass's constraints and references before createRefs and constrainAs
    // rebuild them.
    scope.reset()
    with(scope) {
        val (option1Ref, quizImgRef) = createRefs()
        // Reading the delegate here makes a change of index recompose this content, which can show
        // or hide the animation.
        var currentVisibleLottieIndex by currentVisibleLottieIndexDelegate
        // The click passes true and the smartCoins value captured in this composition; the button
        // is 160 by 70 dp on large screens, 125 by 48 dp otherwise.
        Button(
            onClick = { onUserSelect(true, smartCoins)},
            modifier = Modifier
            .constrainAs(option1Ref) { top.linkTo(parent.top); centerHorizontallyTo(parent) }
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.GuessWhat_button_color)),
            content = {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Text(text = if (isLargeScreen) GUESSWHAT_END_TXTBUTTON_LARGE_SCREEN_MSG else GUESSWHAT_END_TXTBUTTON_SMALL_SCREEN_MSG,
                            color = Color.White, textAlign = TextAlign.Center,
                            fontSize = if (isLargeScreen) GUESSWHAT_BTNTXT_LARGE_SCREEN_FONT_SIZE_SP else GUESSWHAT_BTNTXT_SMALL_SCREEN_FONT_SIZE_SP)
                }
            }
        )

        // Example: quizPos 2 with visible index 2 shows lottieCompositions[2]; index 1 or a null
        // quizPos draws nothing, so quizPos must be a valid index into the list.
        if (quizPos != null && currentVisibleLottieIndex == quizPos ) {
            LottieAnimation(
                modifier = Modifier
                    .size(if (isLargeScreen) 200.dp else 100.dp)
                    .constrainAs(quizImgRef) { centerHorizontallyTo(parent); top.linkTo(option1Ref.bottom, if (isLargeScreen) GUESSWHAT_LOTTIE_ENDSCREEN_LARGE_SCREEN_TOPBIAS_DP else GUESSWHAT_LOTTIE_ENDSCREEN_SMALL_SCREEN_TOPBIAS_DP) },
                composition = lottieCompositions[quizPos].value,
                iterations = Int.MAX_VALUE,
            )
        }
    }
    // SideEffect runs after each successful composition, so the set is published only once all
    // constraints above are in place.
    SideEffect {
        val rcs = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both start and end; after that, trySend offers each set without
        // suspending and does not deliver it if the channel cannot take it.
        if (start.value == null || end.value == null) {
            start.value = rcs
            end.value = rcs
        } else {
            channel.trySend(rcs)
        }
    }
}
