/*
 * Draws the same kind of button and looping Lottie content inside a ConstraintLayout scope, but
 * publishes snapshots of the constraints instead of reporting helper changes. Each call writes
 * contentTracker, marks compositionSource as Content if it is still Unknown, then resets the scope
 * and constrains both children. After the composition is applied, a side effect wraps a clone of
 * the scope's container object in a RawConstraintSet. The first snapshot fills both start and end;
 * every later one is offered to the channel.
 */
package com.meltalio.drawyourdoodlecore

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
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

class DrawYourDoodleEndScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (UserSelect, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source already set by other code is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        // The first reference goes to the button and the second to the Lottie animation.
        val (readButton, lottieRead) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so the action is rebuilt when either of them
        // changes.
        val onClick = remember(onUserSelect, smartCoins) { DrawYourDoodleEndScreen6SelectAction(onUserSelect, smartCoins) }
        Button(
            onClick = onClick,
            modifier = with(scope) {
                Modifier
                    .constrainAs(readButton, remember { DrawYourDoodleEndScreen6ButtonConstraint })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
            ),
            content = DrawYourDoodleEndScreen6ButtonContent(isLargeScreen)
        )

        // The animation appears only when readPos is non-null and equals the visible index;
        // reading the index here makes a change to it recompose this content.
        if (readPos != null) {
            val showRead = currentVisibleLottieIndex.value
            if (showRead == readPos) {
                // readPos must be a valid index into lottieCompositions.
                val readComposition = lottieCompositions[readPos]
                LottieAnimation(
                    composition = readComposition.value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottieRead,
                                remember(isLargeScreen) { DrawYourDoodleEndScreen6LottieConstraint(isLargeScreen) }
                            )
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // The lambda is remembered per scope and channel, so it is reused across recompositions.
        // It reads start and end only when it runs, so it always sees their current values.
        val currentScope = scope
        SideEffect(remember(currentScope, channel) {
            {
                // The clone is taken after both children above have been constrained, so the
                // snapshot holds this pass's constraints.
                val currentSet = RawConstraintSet(currentScope.containerObject.clone())
                // If either end is unset, both get the same snapshot. On the first pass start and
                // end are therefore equal, and nothing is sent.
                if (start.value == null || end.value == null) {
                    start.value = currentSet
                    end.value = start.value
                } else {
                    // trySend does not suspend; its result is ignored, so a snapshot the channel
                    // cannot take right now is dropped.
                    channel.trySend(currentSet)
                }
            }
        })
    }
}
