/*
 * Builds a rounded button and, only while quizPos equals the visible index, a looping Lottie
 * animation inside a constraint layout scope. Each pass writes contentTracker so the measure
 * policy measures again, marks the composition source the first time, resets the scope and
 * recreates two references in order. Once the composition is applied, a SaveConstraintSetAction
 * snapshots the scope's constraints, seeding start and end first and sending later snapshots into
 * channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

internal class QuizConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Boolean) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Tells the measure policy that the content was recomposed
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs stops the previous pass's constraints from piling up and
        // gives out the two references in the same order each time.
        scope.reset()
        val (first, second) = scope.createRefs()
        // Rebuilt only when onUserSelect or smartCoins changes, so recompositions with equal
        // values reuse the same handler.
        val onClick: Function0<Unit> = remember(onUserSelect, smartCoins) {
            QuizSelectAction(onUserSelect, smartCoins)
        }
        val buttonConstrainBlock: Function1<ConstrainScope, Unit> = remember { ConstrainQuizButtonBlock }
        // Button size is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp
        // rounded corners.
        val buttonModifier: Modifier = with(scope) { Modifier.constrainAs(first, buttonConstrainBlock) }
            .height(
                if (isLargeScreen) {
                    70.dp
                } else {
                    48.dp
                }
            )
            .width(
                if (isLargeScreen) {
                    160.dp
                } else {
                    125.dp
                }
            )
            .clip(RoundedCornerShape(8.dp))
        Button(
            onClick = onClick,
            modifier = buttonModifier,
            colors = ButtonDefaults.buttonColors(
                colorResource(id = R.color.MatchTheFollowing_button_color)
            ),
            content = { QuizButtonContent(isLargeScreen)(this) }
        )
        if (quizPos != null) {
            // Reading this state subscribes the content to the visible index, so a change shows or
            // hides the animation on recomposition.
            val currentVisibleIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleIndex == quizPos) {
                // quizPos must lie within lottieCompositions, and the result's value can be null
                // until the composition has loaded.
                val composition = lottieCompositions[quizPos].value
                val modifier = Modifier
                    .size(if (isLargeScreen) 200.dp else 100.dp)
                val lottieConstrainBlock: Function1<ConstrainScope, Unit> = remember(isLargeScreen) {
                    QuizLottieConstrainBlock(isLargeScreen)
                }
                LottieAnimation(
                    composition,
                    with(scope) { modifier.constrainAs(second, lottieConstrainBlock) },
                    iterations = Int.MAX_VALUE
                )
            }
        }
        // Publishes the constraint set built by this composition
        val f: Function0<Unit> = remember(scope, channel) {
            // The action is reused while scope and channel stay the same.
            SaveConstraintSetAction(scope, start, end, channel)
        }
        // Running it as a SideEffect means the container is cloned only after every constrainAs
        // call of this pass has been applied.
        SideEffect(f)
    }
}
