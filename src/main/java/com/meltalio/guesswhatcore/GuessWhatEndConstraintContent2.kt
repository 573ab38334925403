/*
 * Emits the same button and optional Lottie content, keyed here by readPos, but reports layout
 * changes through a callback. It records scope.helpersHashCode before resetting the scope and
 * compares it once all children are emitted. A SideEffect runs onHelpersChanged only in
 * compositions where that hash differs. No compositionSource is set here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.guesswhatscore.R

/**
 * Inputs for one composition; onHelpersChanged is supplied by the caller.
 */
internal class GuessWhatEndConstraintContent2Alt(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onUserSelect: (GuessWhatContentHostStates, Int) -> Unit,
    val isLargeScreen: Boolean,
    val readPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndex: MutableState<Int>
)

/**
 * Content of the end screen's ConstraintLayout: the smart coins button and, while it is the visible one,
 * the Lottie animation at [GuessWhatEndConstraintContent2Alt.readPos].
 */
@Composable
internal operator fun GuessWhatEndConstraintContent2Alt.invoke() {
    /**
     * Writes Unit on every composition of this content.
     */
    contentTracker.value = Unit
    /**
     * Read before reset, so the later comparison covers everything this run added to the scope.
     */
    val modelFor1 = scope.helpersHashCode
    scope.reset()
    /**
     * refLottie is created even in runs that do not place the animation.
     */
    val (refPlusAgain, refLottie) = scope.createRefs()
    /**
     * Remembered per onUserSelect and smartCoins, so Button gets the same click object across
     * recompositions while neither changes.
     */
    val onClickLambda = remember(onUserSelect, smartCoins) { SmartCoinsSelectionAlt(onUserSelect, smartCoins) }
    /**
     * With endMargin 70 and the default bias, the button's centre sits (10 - 70) / 2 = 30 dp left
     * of the parent's centre.
     */
    val modifierSmartCoinButton = with(scope) {
        Modifier
            .constrainAs(refPlusAgain) {
                // Vertical, Smart Coins
                linkTo(parent.top, parent.bottom)
                // Horizontal, Smart Coins
                linkTo(parent.start, parent.end, startMargin = 10.dp, endMargin = 70.dp)
            }
            .width(if (isLargeScreen) { 160.dp } else { 125.dp })
            .height(if (isLargeScreen) { 70.dp } else { 48.dp })
            .clip(RoundedCornerShape(8.dp))
    }

    /**
     * Clicks send Buy with the smartCoins value captured by the remembered SmartCoinsSelectionAlt.
     */
    Button(onClick = onClickLambda,
        modifier = modifierSmartCoinButton,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.GuessWhat_button_color)),
        content = { ButtonLabelAlt(isLargeScreen) })

    /**
     * A null readPos shows no animation; a matching readPos must be a valid index into
     * lottieCompositions.
     */
    if (readPos != null) {
        if (currentVisibleLottieIndex.value == readPos) {
            // Null until that composition result has loaded.
            val composition: LottieComposition? = lottieCompositions[readPos].value
            val modifierLottie = with(scope) {
                Modifier
                    .size(
                        if (isLargeScreen) {
                            200.dp
                        } else {
                            100.dp
                        }
                    )
                    .constrainAs(refLottie) {
                        // Only the bottom margin depends on screen size (270 or 170 dp); bias 0
                        // pins the view to the top.
                        linkTo(parent.top, parent.top, topMargin = 0.dp, bottomMargin = if (isLargeScreen) {
                            270.dp
                        } else {
                            170.dp
                        }, bias = 0f)
                        // The start margin is 10 dp on both screen sizes.
                        linkTo(parent.start, parent.end, startMargin = 10.dp, endMargin = 30.dp, bias = 0f)
                    }
            }

            // Repeats indefinitely while readPos is the visible index.
            LottieAnimation(
                composition,
                modifierLottie,
                iterations = LottieConstants.IterateForever
            )
        }
    }

    // Notifies once composition is applied when the content changed the scope's helpers
    if (scope.helpersHashCode != modelFor1) {
        SideEffect(onHelpersChanged)
    }
}

@Composable
private fun ButtonLabelAlt(isLargeScreen: Boolean) {
    // Single-line label, 24 sp on large screens and 18 sp otherwise, in darkBlue3.
    Text(
        text = stringResource(id = R.string.buy_more),
        fontWeight = FontWeight.W800,
        fontSize = if (isLargeScreen) {
            24.sp
        } else {
            18.sp
        },
        maxLines = 1,
        color = darkBlue3
    )
}

/**
 * Not a data class, so two instances never compare equal; only remember keeps the click object
 * stable.
 */
private class SmartCoinsSelectionAlt(
    val onUserSelect: (GuessWhatContentHostStates, Int) -> Unit,
    val smartCoins: Int
) : () -> Unit {
    override fun invoke() {
        // Always reports Buy with the smartCoins captured at construction.
        onUserSelect(GuessWhatContentHostStates.Buy, smartCoins)
    }
}
