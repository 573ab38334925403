/*
 * Content of a ConstraintLayout end screen. It shows a Continue button near the top and, when
 * readPos matches the visible index, a looping Lottie animation centred near the bottom. Each
 * recomposition writes the content tracker so that the measure policy runs again, records that the
 * layout comes from content, and resets the scope before references are created. After the
 * composition is applied, the current constraint set is sent to the channel, with end preferred
 * over start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

internal class TapAndLearnEndScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Signals the measure policy that the content has been recomposed.
        contentTracker.value = Unit
        // Only an unknown source is marked as content; a source that is already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs means constraints are collected afresh on each
        // recomposition.
        scope.reset()

        with(scope) {
            val (replay, maxStreak) = createRefs()
            // A click reports true and the smartCoins value to onUserSelect. Size and font follow
            // isLargeScreen, for example 160 by 70 dp with 24 sp text on large screens against 125
            // by 48 dp with 16 sp text.
            Button(
                onClick = { onUserSelect(true, smartCoins) },
                modifier = Modifier
                    .constrainAs(replay) { top.linkTo(parent.top, 30.dp) }
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)),
                content = { Text(text = "Continue", fontSize = if (isLargeScreen) 24.sp else 16.sp) }
            )

            if (readPos != null) {
                val visibleLottieIndex by currentVisibleLottieIndex
                // The animation exists only while the visible index equals readPos, and
                // lottieCompositions must then hold at least readPos + 1 entries or indexing
                // throws.
                if (visibleLottieIndex == readPos) {
                    val lottie = lottieCompositions[readPos].value
                    LottieAnimation(
                        composition = lottie,
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(maxStreak) {
                                bottom.linkTo(parent.bottom, if (isLargeScreen) 40.dp else 20.dp)
                                centerHorizontallyTo(parent)
                            },
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // Remembered per scope and channel, so one lambda survives recompositions; it reads end
        // and start when it runs, so it sends their latest values.
        val onContentChanged = remember(scope, channel) {
            {
                val constraintSet = end.value ?: start.value
                // trySend does not suspend, and its result is ignored, so a set the channel cannot
                // accept is dropped.
                if (constraintSet != null) channel.trySend(constraintSet)
            }
        }
        // SideEffect runs this after every successful recomposition, so each content change pushes
        // a constraint set.
        SideEffect(onContentChanged)
    }
}
