/*
 * Lays out an end-screen Play button and, only while its slot is the visible one, a looping Lottie
 * animation, both placed through a ConstraintLayoutScope. Each pass of invoke marks
 * contentTracker, moves compositionSource from Unknown to Content, resets the scope and creates
 * two refs. It then attaches a constraint block to each element. Last, it registers an
 * after-composition action built from the scope, start, end and channel. A button click is handled
 * by an action object that is remembered with onUserSelect and smartCoins as its keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds every input as a private field so the composable body in invoke takes no parameters;
 * writes to the MutableState fields here are seen by whoever passed them in.
 */
internal class FindTheObjectEndScreenConstraintLayoutContent1(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Mark the content as recomposed and start from a clean constraint scope
        contentTracker.value = Unit
        // Only an Unknown source is changed; any other value already set is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope object is reused across passes, so it is reset before createRefs and refs are
        // made fresh each time.
        constraintScope.reset()
        // Destructuring takes the first two created refs in order; playLottie only gets
        // constraints when the animation branch below runs.
        val (playButton, playLottie) = constraintScope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        Button(
            onClick = remember(onUserSelect, smartCoins) { FindTheObjectEndScreenSelectAction(onUserSelect, smartCoins) },
            modifier = with(constraintScope) {
                // On a large screen the button is 160x70 dp, otherwise 125x48 dp; clip comes last
                // so the 8 dp rounded corners apply to that final size.
                Modifier
                    .constrainAs(playButton, FindTheObjectEndScreenConstraintBlock)
                    .height(if(isLargeScreen) 70.dp else 48.dp)
                    .width(if(isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheObjects_button_color)
            )
        )
        {
            Row {
                Text(
                    text = "Play",
                    fontSize = if(isLargeScreen) 25.sp else 15.sp
                )
                Spacer(modifier = Modifier.width(20.dp))
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = "Play",
                    modifier = Modifier.size(if(isLargeScreen) 36.dp else 24.dp)
                )
            }
        }

        // With playPos null no animation is shown and playLottie stays unconstrained.
        if (playPos != null) {
            val visibleIndex = currentVisibleLottieIndex.value
            // Reading the state value here makes this branch recompose when it changes; for
            // example, with playPos 2 the animation shows only while the visible index is 2.
            if (visibleIndex == playPos) {
                // playPos must be a valid index into lottieCompositions, or this throws; the
                // result's value may still be null while loading and is passed through as is.
                val playLottieComposition = lottieCompositions[playPos].value
                LottieAnimation(
                    composition = playLottieComposition,
                    modifier = with(constraintScope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(playLottie, remember(isLargeScreen) { FindTheObjectEndScreenLottieSizeConstraint(isLargeScreen) })
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Publish the resulting constraints once the composition is applied
        val constraintSideEffect = remember(constraintScope, channel) {
            FindTheObjectEndScreenConstraintLayoutAction(
                constraintScope, start, end, channel
            )
        }
        // SideEffect runs after every applied recomposition; because start and end are not
        // remember keys, the same action instance keeps the ones it was first built with.
        SideEffect(constraintSideEffect)
    }
}
