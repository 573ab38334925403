/*
 * Builds the end-screen children for a constraint layout and connects them to the layout's shared
 * state. Each recomposition touches contentTracker, which
 * FillInTheBlanksEndScreenConstraintLayoutMeasurePolicy reads, so measuring runs again. The scope
 * is then reset and two refs are created before any child is constrained. A sized button is drawn,
 * and a looping Lottie animation appears only at the matching index. A side effect built from
 * scope, start, end and channel is then handed to SideEffect.
 */
package com.meltalio.fillintheblankscore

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

/**
 * Renders the content of FillInTheBlanksEndScreen scope's ConstraintLayout.
 *
 */
class FillInTheBlanksEndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit // Marks the content as recomposed so measurement is re-requested
        // The value is set only while it is Unknown, so any source already recorded is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope first lets createRefs below start fresh on every recomposition
        // instead of adding to the refs from the last pass.
        scope.reset()
        val (buttonRef, imageRef) = scope.createRefs()
        Button(
            onClick = remember(onUserSelect, smartCoins) {
                // Keyed on onUserSelect and smartCoins, so a new value of either builds a new
                // handler.
                FillInTheBlanksEndScreenButtonClick(
                    onUserSelect, smartCoins
                )
            },
            modifier = with(scope) {
                // With no keys, the constraint object is built once and reused across
                // recompositions.
                Modifier.constrainAs(buttonRef, remember { FillInTheBlanksEndScreenButtonConstrain() })
            }.height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FillInTheBlanks_button_color)
            ), content = FillInTheBlanksEndScreenButtonContent(isLargeScreen)
        )

        // For example, allDonePos = 2 shows the animation only while the visible index is 2. Any
        // other index, or a null allDonePos, draws nothing here.
        allDonePos?.takeIf {
            currentVisibleLottieIndexDelegate.value == it
        }?.let {
            // The index must lie within lottieCompositions, and the value stays null until that
            // composition has loaded.
            val composition = lottieCompositions[it].value
            LottieAnimation(composition = composition, modifier = with(scope) {
                Modifier.size(
                    if (isLargeScreen) 200.dp else 100.dp
                ).constrainAs(imageRef, remember(isLargeScreen) {
                    // This is rebuilt only when isLargeScreen changes, which also switches the
                    // size between 200.dp and 100.dp.
                    FillInTheBlanksEndScreenLottieConstrain(isLargeScreen)
                })
            }, iterations = LottieConstants.IterateForever)
        }

        // SideEffect runs after each successful composition. Keying on scope and channel keeps the
        // same handler while those stay unchanged.
        SideEffect(
            remember(scope, channel) {
                FillInTheBlanksEndScreenConstraintLayoutSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
