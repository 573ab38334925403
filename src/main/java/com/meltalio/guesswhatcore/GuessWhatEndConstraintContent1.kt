/*
 * Builds the children of an end-screen ConstraintLayout: a "buy more" button that reports a Buy
 * selection with the smart coin count, and a looping Lottie animation shown only while
 * currentVisibleLottieIndex equals playPos. The holder class carries the inputs, and its invoke
 * extension writes contentTracker, sets compositionSource, resets the scope, creates two refs and
 * emits the children. After every composition a SideEffect runs GuessWhatEndConstraintSideEffect.
 * That side effect clones the scope's container into a RawConstraintSet and either seeds start and
 * end with it or sends it to channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Inputs for one composition of the content; start, end and channel are only passed through to the
 * side effect.
 */
internal class GuessWhatEndConstraintContent1Alt(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val onUserSelect: (GuessWhatContentHostStates, Int) -> Unit,
    val isLargeScreen: Boolean,
    val playPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndex: MutableState<Int>
)

/**
 * Content of the end screen's ConstraintLayout: the smart coins button and, while it is the visible one,
 * the Lottie animation at [GuessWhatEndConstraintContent1Alt.playPos].
 */
@Composable
internal operator fun GuessWhatEndConstraintContent1Alt.invoke() {
    /**
     * The value written is always Unit, and the assignment runs on every composition of this
     * content.
     */
    contentTracker.value = Unit
    /**
     * Only an Unknown source becomes Content; a source that is already set is kept.
     */
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    /**
     * Clears what the previous run put into the scope before new refs are made, so each
     * composition builds its constraints from scratch.
     */
    scope.reset()
    /**
     * Both refs are created on every run, even when the Lottie is not shown and refLottie stays
     * unused.
     */
    val (refPlusAgain, refLottie) = scope.createRefs()
    /**
     * Remembered per onUserSelect and smartCoins, so recompositions keep passing the same click
     * object to Button while neither changes.
     */
    val onClickLambda = remember(onUserSelect, smartCoins) { SmartCoinsSelection(onUserSelect, smartCoins) }
    /**
     * The horizontal link keeps the default bias of 0.5, so the button centres between margins of
     * 10 and 50 dp; its centre sits (10 - 50) / 2 = 20 dp left of the parent's centre.
     */
    val modifierSmartCoinButton = with(scope) {
        Modifier
            .constrainAs(refPlusAgain) {
                linkTo(parent.top, parent.bottom)
                linkTo(parent.start, parent.end, startMargin = 10.dp, endMargin = 50.dp)
            }
            .width(if (isLargeScreen) { 160.dp } else { 125.dp })
            .height(if (isLargeScreen) { 70.dp } else { 48.dp })
            .clip(RoundedCornerShape(8.dp))
    }

    /**
     * The click object is the remembered SmartCoinsSelection, so a click sends Buy with the
     * smartCoins value it captured.
     */
    Button(onClick = onClickLambda,
        modifier = modifierSmartCoinButton,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.GuessWhat_button_color)) ,
        content = { ButtonLabel(isLargeScreen) })

    /**
     * A null playPos hides the animation; otherwise playPos must be a valid index into
     * lottieCompositions whenever it matches the visible index.
     */
    if (playPos != null) {
        if (currentVisibleLottieIndex.value == playPos) {
            // The composition stays null until that result has loaded.
            val composition: LottieComposition? = lottieCompositions[playPos].value
            val modifierLottie = with(scope) {
                Modifier
                    .size(if (isLargeScreen) { 200.dp } else { 100.dp })
                    .constrainAs(refLottie) {
                        // Both branches differ only in the bottom margin, 270 vs 170 dp; with bias
                        // 0 on both axes, the view sits at the top-start of its span.
                        if (isLargeScreen) {
                            linkTo(parent.top, parent.top, topMargin = 0.dp, bottomMargin = 270.dp, bias = 0f)
                            linkTo(parent.start, parent.end, startMargin = 0.dp, endMargin = 30.dp, bias = 0f)
                        } else {
                            linkTo(parent.top, parent.top, topMargin = 0.dp, bottomMargin = 170.dp, bias = 0f)
                            linkTo(parent.start, parent.end, startMargin = 0.dp, endMargin = 30.dp, bias = 0f)
                        }
                    }
            }

            // Loops forever while this branch is composed.
            LottieAnimation(composition, modifierLottie, iterations = LottieConstants.IterateForever)
        }
    }

    // After each composition, hands the current constraint set to the start/end states or the channel
    val onHelpersChanged: () -> Unit =
        remember(scope, channel) {
            // Only scope and channel are keys, so new start or end states with the same scope and
            // channel keep the instance that was built first.
            GuessWhatEndConstraintSideEffect(scope, start, end, channel)
        }
    /**
     * Runs after every successful composition, with no check for changed constraints.
     */
    SideEffect(onHelpersChanged)
}

@Composable
private fun ButtonLabel(isLargeScreen: Boolean) {
    // The label is kept to one line, at 24 sp on large screens and 18 sp otherwise.
    Text(stringResource(R.string.buy_more), fontWeight = FontWeight.W800, fontSize = if (isLargeScreen) { 24.sp } else { 18.sp }, maxLines = 1, color = darkBlue3)
}

/**
 * A plain class, so equality is identity; remember is what keeps Button seeing one instance.
 */
private class SmartCoinsSelection(
    val onUserSelect: (GuessWhatContentHostStates, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    /**
     * The Buy state is fixed, and the count is the one given at construction.
     */
    override fun invoke() {
        onUserSelect(GuessWhatContentHostStates.Buy, smartCoins)
    }
}
