/*
 * Draws the end-screen content inside a ConstraintLayout: a sized, rounded Continue button, and a
 * looping Lottie animation only while the visible index equals allDonePos. Each invoke assigns
 * contentTracker, resets the scope and creates fresh refs. It then registers a SideEffect that
 * snapshots the scope's constraints after composition, seeding start and end while either is null
 * and sending later snapshots to the channel.
 */
package com.meltalio.mathscore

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
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/** Extracted ConstraintLayout content lambda of MathEndScreen: Continue button (reads smart coins) + AllDone Lottie (shown when its index is visible). */
private class ConstraintLayoutAllDone(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, MathUnit) -> Unit,
    private val smartCoins: Int,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigned on every invocation, before any constraints are built.
        contentTracker.value = Unit

        // Only an Unknown source is claimed as Content, so a source already set by something else
        // is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's state from the previous pass before refs are created again, so
        // constraints are rebuilt from scratch on each composition.
        scope.reset()

        val (button, lottie) = scope.createRefs()
        val radius = 8.dp

        // Keyed on onUserSelect and smartCoins, so a new click handler is built only when either
        // changes and the Button otherwise keeps the same onClick instance.
        val allDoneAction = remember(onUserSelect, smartCoins) {
            AllDoneContinueAction(onUserSelect, smartCoins)
        }
        // Remembered without keys, so the same constraint block instance goes to constrainAs on
        // every recomposition.
        val atomicReferenceEdge = remember { AllDoneNoConstraintBlock }
        // On a large screen the button is 160 by 70 dp, otherwise 125 by 48 dp, and it is clipped
        // to the 8 dp corner radius after sizing.
        Button(
            onClick = allDoneAction,
            modifier = with(scope) { Modifier.constrainAs(button, atomicReferenceEdge) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(radius)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Math_button_color)
            ),
            content = AllDoneButtonLabel(isLargeScreen),
        )

        val pos = allDonePos
        // Example: allDonePos 2 with visible index 2 shows lottieCompositions[2], visible index 1
        // shows nothing, and a null allDonePos never shows an animation.
        if (pos != null && currentVisibleLottieIndexState.value == pos) {
            // pos is used as a list index with no bounds check, so it must be a valid index into
            // lottieCompositions.
            val composition = lottieCompositions[pos]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    Modifier
                        .size(size = if (isLargeScreen) 150.dp else 110.dp)
                        .constrainAs(lottie, remember(isLargeScreen) {
                            AllDoneLottieConstraintBlock(isLargeScreen)
                        })
                },
                iterations = LottieConstants.IterateForever,
            )
        }

        // A SideEffect runs after a successful composition, once the refs and constraints above
        // are complete. SnapshotSender clones scope.containerObject into a RawConstraintSet; while
        // start or end is null it sets both to that snapshot, otherwise it uses trySend, which
        // does not suspend. The sender is remembered per scope and channel.
        SideEffect(remember(scope, channel) {
            SnapshotSender(scope, start, end, channel)
        })
    }
}
