/*
 * Builds the content of a ConstraintLayout scope and hands its constraints on after each
 * composition. Each call marks the tracker state, moves the composition source from Unknown to
 * Content, and resets the scope before creating two fresh references. It then emits a sized,
 * rounded button and, when playPos matches the current visible index, a looping Lottie animation.
 * Once composition succeeds, a remembered sender snapshots the scope's constraints into the shared
 * start, end and channel state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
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

class FindTheObjectsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Writes contentTracker on each invocation, before any constraints are rebuilt.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so the first pass sets it and later
        // passes leave any other value alone.
        if ((compositionSource.value === CompositionSource.Unknown)) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means the references made below and the snapshot the sender
        // clones describe this pass only.
        scope.reset()
        with(scope) {
            // image is for the button and image2 for the animation; image2 gets constraints only
            // when the animation is emitted.
            val (image, image2) = scope.createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClickButton = remember(onUserSelect, smartCoins) {
                FindTheObjectsButtonClick(
            onUserSelect,
                    smartCoins
            )
            }
            // The constrainAs block is empty, so the button gets no constraints here. Its size is
            // 160 by 70 dp on large screens and 125 by 48 dp otherwise.
            Button(onClick = onClickButton, modifier = Modifier
                .constrainAs(image) {


                } .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp).clip(RoundedCornerShape(8.dp)),  colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.KnowYourColors_button_color)
            ), content = {
                FindTheObjectsButtonContent(isLargeScreen)
            })
            // The animation shows only for a matching index. With playPos 2 and visible index 2
            // composition 2 plays, but visible index 3 shows nothing. playPos must be a valid
            // index into lottieCompositions.
            if (playPos != null) {
                val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
                if (playPos == currentVisibleIndex) {
                    // Reading the result by delegation gives its current composition, which is
                    // null until loading finishes.
                    val composition by lottieCompositions[playPos]

                    // Sized 200 dp on large screens, 100 dp otherwise, and it loops without end.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(image2) {

                                FindTheObjectsLottieBlock(isLargeScreen)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // Keyed on scope and channel only, so start and end changes reuse the same sender.
        val updater = remember(scope, channel) {
            FindTheObjectsConstraintSetSender(scope, start, end, channel)
        }
        // Runs the sender after every successful composition, once this pass's constraints exist.
        SideEffect(updater)
    }
}
