/*
 * Composes the layout's children each time it runs: a sized, clipped button, and a looping Lottie
 * animation only when quizPos matches the currently visible index. Both are placed through
 * references taken from the shared ConstraintLayoutScope, which is reset on every run. The shared
 * contentTracker and compositionSource states are updated first. After composition, a remembered
 * side effect snapshots the scope's constraints into start, end or the channel.
 */
package com.meltalio.findtheobjectscore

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
import com.meltalio.findtheobject.R

import kotlinx.coroutines.channels.Channel

// Content of the ConstraintLayout: the button and, while its quiz is the visible one, the quiz's Lottie animation
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: ((correctNameFlag: Boolean?, isDynamicNameCoinSelected: Boolean?) -> Unit)?,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: MutableList<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        // The measure policies read contentTracker, so this write ties measuring to each run of
        // the content.
        contentTracker.value = Unit
        // Only an unset source is changed; a source that is already recorded is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting first lets each run declare its references and constraints afresh. createRefs
        // then returns this pass's references: the first is for the button and the second for the
        // animation.
        scope.reset()
        val createdRefs = scope.createRefs()
        val composeRef1 = createdRefs.component1()
        val composeRef2 = createdRefs.component2()

        // The click lambda is rebuilt when onUserSelect or smartCoins changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) { ButtonClickLambda(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // Built inside the scope so that constrainAs is available. The constrain block is
                // remembered with no keys, so the same instance is kept across runs.
                Modifier
                    .constrainAs(ref = composeRef1, constrainBlock = remember { ButtonConstrainLambda })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
            ),
            content = ButtonContentLambda(isLargeScreen)
        )

        if (quizPos != null) {
            // Reading the state here makes a change of the visible index recompose this content.
            // For example, with quizPos 2, index 2 shows the animation and index 3 shows nothing.
            val i = currentVisibleLottieIndexDelegate.value
            if (quizPos == null || i != quizPos) {
                // Do nothing
            } else {
                LottieAnimation(
                    lottieCompositions[quizPos].value,
                    modifier = with(scope) {
                        // The size is 200 dp on large screens and 100 dp otherwise. Iterations of
                        // Int.MAX_VALUE keep the animation looping.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                ref = composeRef2,
                                constrainBlock = remember(isLargeScreen) { LottieConstrainLambda(isLargeScreen) })
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // SideEffect runs after the composition is applied, so the snapshot sees this run's
        // constraints. The action is remembered per scope and channel.
        SideEffect(remember(scope, channel) { ConstraintLayoutSnapshotAction(scope, start, end, channel) })
    }
}
