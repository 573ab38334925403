/*
 * Composes the content of a constraint layout: a coin button and, for the page currently visible,
 * a looping Lottie animation. Each run writes contentTracker, which ConstraintLayoutMeasurePolicy
 * reads, so new content leads to a fresh measure pass. It also resets the scope before the refs
 * are created again. Sizes of the button, icon, text and animation all depend on isLargeScreen. A
 * remembered ConstraintLayoutSideEffect is registered through SideEffect, so it runs after each
 * composition is applied.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import com.meltalio.puzzlescore.R

import kotlinx.coroutines.channels.Channel

@Composable
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<@Composable ConstraintLayoutScope.() -> Unit>,
    end: MutableState<@Composable ConstraintLayoutScope.() -> Unit>,
    onUserSelect: (Boolean, Int) -> Unit,
    isLargeScreen: Boolean,
    readPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Writing this state on every composition invalidates its readers, such as
    // ConstraintLayoutMeasurePolicy, which reads it while measuring.
    contentTracker.value = Unit
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resets the scope before this composition records its refs and constraints, so the refs below
    // are created afresh each time.
    scope.reset()

    with(scope) {
        val (buttonRef, lottieRef) = createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }

        // On large screens the button is 160 by 70 dp, with a 28 dp icon and 18 sp text. Otherwise
        // it is 125 by 48 dp, with a 14 dp icon and 12 sp text. Its constrainAs block is empty, so
        // it adds no constraints.
        Button(
            onClick = onClick,
            modifier = Modifier
                .constrainAs(buttonRef) {}
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.Puzzle_button_color))
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_icon_coin),
                    contentDescription = null,
                    tint = colorResource(R.color.dynamic_text),
                    modifier = Modifier.size(if (isLargeScreen) 28.dp else 14.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringResource(R.string.smart_coins_earned),
                    style = TextStyle(
                        fontSize = if (isLargeScreen) 18.sp else 12.sp, fontWeight = FontWeight.Normal,
                        color = colorResource(R.color.dynamic_text)
                    )
                )
            }
        }

        // The animation is only shown while its page is the visible one
        if (readPos != null) {
            // Reading the value here subscribes this composition to it, so a change of the visible
            // index recomposes and adds or drops the animation.
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleLottieIndex == readPos) {
                // readPos must be a valid index into lottieCompositions. The value is null while
                // the composition is not available.
                val compositionResult: LottieComposition? = lottieCompositions[readPos].value
                // Keyed on isLargeScreen, so constrainAs gets the same block until the screen
                // class changes. The animation is 200 dp on large screens and 100 dp otherwise.
                val sizeBlock = remember(isLargeScreen) { LottieSizeBlock(isLargeScreen) }
                LottieAnimation(
                    composition = compositionResult,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, sizeBlock),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
    // Keyed only on scope and channel, so one ConstraintLayoutSideEffect is reused across
    // recompositions, and SideEffect runs that same instance after every successful composition.
    // The start and end holders are captured when the instance is first created.
    remember(scope, channel) {
        ConstraintLayoutSideEffect(scope, start, end, channel)
    }.also {
        SideEffect(it)
    }
}
