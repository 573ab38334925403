/*
 * Composable body for a ConstraintLayout. It marks the composition source as Content and rebuilds
 * the scope's refs. It then lays out a play button and, when its position is the visible one, a
 * looping Lottie animation. After each applied composition, a SideEffect hands
 * CaptureConstraintSet the resulting constraints, which go to the start and end states or to the
 * channel. The states and channel are shared with the capture object, and the scope is shared with
 * the surrounding layout.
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
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutPlayContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (PlayButtonUserAction, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a source that is already set is left
        // unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each composition declare its refs and
        // constraints afresh instead of adding to the last run's.
        scope.reset()
        with(scope) {
            val (play, play_lottie) = scope.createRefs()
            // Keyed on onUserSelect and smartCoins: a change to either builds a new action.
            val playClick = remember(onUserSelect, smartCoins) {
                PlayButtonClickAction(
                    onUserSelect = onUserSelect,
                    smartCoins = smartCoins
                )
            }
            // Large screens get a 160 by 70 dp button and others 125 by 48 dp; the clip rounds the
            // corners at 8 dp.
            Button(
                onClick = playClick,
                modifier = Modifier
                    .constrainAs(play, PlayButtonConstrainBlock)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.FillInTheBlanks_button_color
                    )
                ),
                content = PlayButtonLabelContent(isLargeScreen)
            )
            // The animation shows only when playPos is non-null and equals the visible Lottie
            // index. For example, playPos 2 with visible index 2 shows it, while visible index 3
            // or a null playPos shows nothing. playPos must be a valid index into
            // lottieCompositions.
            playPos?.takeIf {
                playPos == currentVisibleLottieIndexDelegate.value
            }?.let {
                // The composition value stays null until the Lottie result loads. The animation is
                // 200 dp on large screens and 100 dp otherwise, and it loops forever. Its
                // constrain block is rebuilt only when isLargeScreen changes.
                LottieAnimation(
                    composition = lottieCompositions[playPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            play_lottie,
                            remember(isLargeScreen) {
                                PlayLottieConstrainBlock(
                                    isLargeScreen
                                )
                            }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // SideEffect runs the capture only after this composition is applied, so the snapshot
        // holds the constraints just declared. The capture object is reused until scope or channel
        // changes.
        SideEffect(remember(scope, channel) { CaptureConstraintSet(scope, start, end, channel) })
    }
}
