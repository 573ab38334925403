/*
 * Composes the children of a ConstraintLayout for the puzzle end screen: a sized, rounded button,
 * plus a looping Lottie animation when the visible animation index equals allDonePos. Each child
 * is attached to a reference taken from the shared scope. Every composition writes contentTracker,
 * which PuzzleMeasurePolicy reads during measure when both are given the same state. After
 * composition succeeds, a SideEffect runs an action that holds the scope, start, end and channel.
 */
package com.meltalio.puzzleactivitycore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.node.Ref
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.puzzlescore.R
import kotlin.Unit
import kotlinx.coroutines.channels.Channel

/**
 * All state is injected, so the caller owns the scope, the states and the channel, and must pass
 * the same instances on each composition for them to stay linked.
 */
class PuzzleEndConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val onUserSelect: (ReplayItem, ReplayItem) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // written on every composition so the measure policy, which reads it, remeasures
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so the first content composition marks it Content
        // and any later value is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraint tasks of the previous pass, so createRefs below starts allocating
        // from the beginning again and the same two references come back on every composition.
        scope.reset()
        // The button is placed with boxNext and the animation with animationNext.
        val (boxNext, animationNext) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val snapController = remember(onUserSelect, smartCoins) {
            PuzzleEndSelectAction(onUserSelect, smartCoins)
        }
        // Large screens get a 160 by 70 dp button, and other screens get 125 by 48 dp, both
        // clipped to 8 dp corners.
        Button(
            onClick = snapController,
            modifier = with(scope) { Modifier.constrainAs(boxNext, PuzzleEndPositionLambda) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Puzzle_button_color)
            )
        ) {
            PuzzleEndButtonContent(isLargeScreen)
        }
        // Shows the animation only when allDonePos is set and matches the current index. For
        // example, allDonePos 2 with index 2 shows it, and index 1 or a null allDonePos shows
        // nothing.
        if(allDonePos!=null  && currentVisibleLottieIndexState.value == allDonePos){
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(size = if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            animationNext,

                            PuzzleEndSizeLambda(isLargeScreen)
                        )
                },
                iterations = Int.MAX_VALUE
            )
        }
        // applies the collected constraints after every successful composition
        val wrapContentLambda = remember(scope, channel) {
            // Only scope and channel are keys, so new start or end state objects passed with the
            // same scope and channel keep the action built earlier.
            PuzzleEndSideEffectAction(scope, start, end, channel)
        }
        SideEffect(wrapContentLambda)
    }

}
