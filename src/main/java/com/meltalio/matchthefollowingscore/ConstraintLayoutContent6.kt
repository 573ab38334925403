/*
 * Composes the same button and position-gated looping animation as the other content class, but
 * driven by readPos, and hands the finished constraints to an animation pipeline instead of a
 * helper callback. After every successful composition, the scope's container object is cloned. The
 * first snapshot fills both start and end, and later snapshots are sent through the channel. The
 * order is: mark the composition source, reset, create refs, let the constrainAs calls record
 * constraints, then take the snapshot in a SideEffect so that it reflects this pass.
 */
package com.meltalio.matchthefollowingscore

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
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    ) {
    @Composable
    operator fun invoke() {
        // Writing the tracker tells the measure policy that the content was recomposed.
        contentTracker.value = Unit

        // Only an Unknown source is replaced, so a value that has already been set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing the scope first keeps constraints from the previous pass out of the snapshot.
        scope.reset()
        val (ref1, ref2) = scope.createRefs()

        // smartCoins is a key, so a changed balance rebuilds the action.
        val buttonSelectAction = remember(onUserSelect, smartCoins) {
            ButtonSelectAction6(onUserSelect, smartCoins)
        }
        val buttonConstrainBlock = remember {
            ButtonConstrainBlock6
        }

        Button(
            modifier = with(scope) { Modifier.constrainAs(ref1, buttonConstrainBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = buttonSelectAction,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)),
            content = ButtonContent6(isLargeScreen)
        )
        val finalReadPos = readPos
        if (finalReadPos != null) {
            // The animation is drawn only when readPos is non-null and equals the visible index;
            // for example, readPos 1 with visible index 1 draws it.
            if (currentVisibleLottieIndex(currentVisibleLottieIndexDelegate) == finalReadPos) {
                LottieAnimation(
                    composition = lottieCompositions[finalReadPos].value,
                    modifier = with(scope) {
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                            ref2,
                            remember(isLargeScreen) {
                                LottieConstrainBlock6(isLargeScreen)
                            }
                        )
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // The first snapshot becomes both start and end; later ones are sent for animation.
        val update: () -> Unit = remember(scope, channel) {
            {
                // The clone is taken when the side effect runs, after every constrainAs call of
                // this pass.
                val set = scope.containerObject.clone()
                // If either state is null, both are set to the same snapshot, so the first layout
                // has no transition to animate.
                if (start.value == null || end.value == null) {
                    start.value = RawConstraintSet(set)
                    end.value = start.value
                } else {
                    // trySend does not suspend; if the channel cannot take the value, the snapshot
                    // is dropped and the failed result is ignored.
                    channel.trySend(RawConstraintSet(set))
                }
            }
        }

        // This runs after each successful composition, so every recomposition produces one
        // snapshot.
        SideEffect(update)
    }
}
