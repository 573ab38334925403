/*
 * Emits a constraint layout's children as a composable function, with the same button and
 * conditional Lottie animation as ConstraintLayoutHelpersContent. Instead of comparing helper
 * hashes, it hands scope, start, end and channel to a side effect action that runs after every
 * applied composition. On its first run from Unknown it also marks the composition source as
 * Content.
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutMainContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Int>,
    end: MutableState<Int>,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>
) {
    contentTracker.value = Unit
    // Only Unknown is replaced; any other source already recorded is left as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset has to come before createRefs so that references and constraints from the previous run
    // are not carried over.
    scope.reset()
    val (button, lottie) = scope.createRefs()
    // The click action is kept across recompositions for as long as the same onUserSelect instance
    // and smartCoins are passed.
    val onButtonClick = remember(onUserSelect, smartCoins) {
        ButtonClickAction(
            onUserSelect = onUserSelect,
            smartCoins = smartCoins
        )
    }

    // Large screens get a 160 by 70 dp button and others get 125 by 48 dp, with the corners
    // clipped to 8 dp.
    Button(
        onClick = onButtonClick,
        modifier = with(scope) { Modifier.constrainAs(button, ButtonLabelAction) }
            .width(
                if (isLargeScreen)
                    160.dp
                else
                    125.dp
            )
            .height(
                if (isLargeScreen)
                    70.dp
                else
                    48.dp
            )
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
        ),
        content = ButtonContent(isLargeScreen)
    )

    // Follows the same rule as the helpers version: the animation is shown only while the visible
    // index equals a non-null allDonePos.
    if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
        val composition = lottieCompositions[allDonePos].value
        val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
        val constrainedModifier = remember(isLargeScreen) {
            LottieSizeModifierAction(isLargeScreen)
        }
        LottieAnimation(
            composition = composition,
            modifier = with(scope) { sizeModifier.constrainAs(lottie, constrainedModifier) },
            iterations = LottieConstants.IterateForever
        )
    }

    // Rebuilt only when scope or channel changes; start and end are not keys, so the action keeps
    // the state objects it first received.
    val onSideEffect = remember(scope, channel) {
        ConstraintLayoutSideEffectAction(
            scope = scope,
            start = start,
            end = end,
            channel = channel
        )
    }
    // Runs after each successful composition, not during it.
    SideEffect(onSideEffect)
}
