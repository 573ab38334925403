/*
 * Builds the content of a ConstraintLayout: a Play button pinned to the top and, while the page at
 * playPos is the visible one, a looping Lottie animation pinned to the bottom-end corner. The
 * class is itself a (Composer, Int) -> Unit, so the layout calls invoke, which runs the composable
 * body with the caller's composer. Each pass writes contentTracker, marks the composition source,
 * resets the scope and recreates its references. After placing the children, it schedules a
 * remembered effect built from the scope, the start and end constraint-set states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

class ImageSequencingEndScreenConstraintLayout1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : Function2<Composer, Int, Unit> {

    // Body of the ConstraintLayout content, run with the composer handed to invoke
    private val content: @Composable () -> Unit = {
        contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) {
            // Only an Unknown source is promoted to Content, so any other value already set is
            // left as it is.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            // References are created right after reset, so each pass starts from fresh ones; only
            // the first two are used, for the button and the animation.
            val createdRefs = scope.createRefs()
            val box1 = createdRefs.component1()
            val refBox = createdRefs.component2()

            val it = onUserSelect
            // Keyed on `onUserSelect` and `smartCoins`, so the click action is rebuilt when either
            // changes.
            val playButtonAction: () -> Unit = remember(it, smartCoins) { PlayButtonAction(it, smartCoins) }
            // isLargeScreen picks the button size, 160 by 70 dp or else 125 by 48 dp, and the text
            // size and line height follow the same switch (42/43 sp versus 24/25 sp).
            Button(
                    onClick = playButtonAction,
                    modifier = Modifier
                        .constrainAs(box1) {
                            top.linkTo(parent.top)
                        }.width(if(isLargeScreen) 160.dp else 125.dp).height(if(isLargeScreen) 70.dp else 48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(
                        R.color.ImageSequencing_button_color
                    )),
                    content = {
                        Text(
                            text = "Play",
                            fontWeight = FontWeight(500),
                            color = Color(0xFFFFFFFFL),

                            fontSize = if (isLargeScreen) 42.sp else 24.sp,
                            lineHeight = if (isLargeScreen) 43.sp else 25.sp
                        )
                    })



            // The animation is composed only while the visible index equals playPos; reading
            // currentVisibleLottieIndexDelegate here makes this content recompose when that index
            // changes, so the animation appears or disappears with it.
            if (playPos != null) {
                val currentIndex =  currentVisibleLottieIndexDelegate.value
                playPos?.let { playPos ->
                    if(currentIndex == playPos){
                        // playPos must be a valid index into lottieCompositions or the lookup
                        // throws; the result's value can be null while the composition is still
                        // loading.
                        val composition = lottieCompositions[playPos].value

                        // Int.MAX_VALUE iterations keep the animation looping for as long as it
                        // stays composed.
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier.size(if(isLargeScreen) 200.dp else 100.dp).constrainAs(refBox) {
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            },
                            iterations = Int.MAX_VALUE
                        )
                    }

                }

            }

        }
        val restartEffect = remember(scope, channel) {
            // Remembered on scope and channel, so the same effect object is reused across
            // recompositions until either changes; SideEffect then runs it after every successful
            // composition.
            ConstraintLayout1Effect(
                scope,
                start,
                end,
                channel
            )
        }
        SideEffect(restartEffect)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        (content as (Composer, Int) -> Unit).invoke(p1, p2)
    }
}
