/*
 * Emits the end screen's content inside a constraint layout: a button that reports the user's
 * choice and, when the read position is the visible index, a looping animation. Each composition
 * marks the content as changed through contentTracker, clears the scope, creates the references
 * and lays out the children. After the composition is applied, a side effect snapshots the scope
 * so that the start and end constraint states are seeded or updated through the channel.
 */
package com.meltalio.counttheobjectscore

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

/** @suppress */
@PublishedApi
internal class CountTheObjectsEndScreenConstraintLayout6(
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
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker marks the content as recomposed, so a measure policy that reads this
        // state measures again.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs, so each composition starts its references and
        // constraints from a clean scope.
        scope.reset()
        with(scope) {
            val (button, animation) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a changed coin count builds a new action
            // with the current coin count.
            val onClick = remember(onUserSelect, smartCoins) {
                CountTheObjectsEndScreenUserSelectAction(onUserSelect, smartCoins)
            }
            Button(
                onClick = onClick,
                modifier = Modifier
                    .constrainAs(button, remember { CountTheObjectsEndScreenButtonConstraints })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.CountTheObjects_button_color)
                ),
                content = { CountTheObjectsEndScreenButtonContent(isLargeScreen) }
            )
            // The animation is only shown while the read position is the visible one
            if (readPos != null && currentVisibleLottieIndexDelegate.value == readPos) {
                // Keyed on isLargeScreen, so the constraints are rebuilt only when the screen size
                // class changes.
                val animationConstraints = remember(isLargeScreen) {
                    CountTheObjectsEndScreenAnimationConstraints(isLargeScreen)
                }
                LottieAnimation(
                    composition = lottieCompositions[readPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(animation, animationConstraints),
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Keeps the start/end constraint sets in sync after each composition
        val syncAction = remember(scope, channel) {
            CountTheObjectsEndScreenConstraintLayout1Action(scope, start, end, channel)
        }
        // SideEffect runs the action only after the composition is applied, so the snapshot
        // reflects the finished scope.
        SideEffect(syncAction)
    }
}
