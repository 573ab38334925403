/*
 * Builds the children of an inline ConstraintLayout: a sized button and, only when quizPos equals
 * the visible Lottie index, a looping Lottie animation. Each composition writes contentTracker,
 * resets the scope, creates refs and constrains both children. After composition, a side effect
 * snapshots the scope's container into a RawConstraintSet. The first snapshot fills both start and
 * end, and every later one is sent on the channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findtheobject.R

class ConstraintLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onUserSelect: kotlin.Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val quizPos: kotlin.Int?,
    private val lottieCompositions: kotlin.collections.List<*>,
    private val smartCoins: kotlin.Int,
    private val currentVisibleLottieIndexDelegate: androidx.compose.runtime.MutableState<kotlin.Int>,
) {
    @Composable
    operator fun invoke() {
        // Writing this state, which the inline measure policies read inside measure, makes layout
        // remeasure whenever this content recomposes.
        contentTracker.value = kotlin.Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset before createRefs so each recomposition declares its refs and constraints from
        // scratch.
        scope.reset()
        val (play, lottie) = scope.createRefs()
        // Rebuilt only when onUserSelect or smartCoins change; otherwise the same click handler
        // instance is kept across recompositions.
        val userSelectAction = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }
        val playConstraint = remember { ResetConstraint }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp, with 8 dp rounded corners.
        Button(
            onClick = userSelectAction,
            modifier = with(scope) {
                Modifier.constrainAs(play, playConstraint)
            }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)),
            content = { ButtonLabel(isLargeScreen) },
        )
        // Example: quizPos 2 with visible index 2 shows the animation, while a null quizPos or
        // visible index 3 leaves only the button. The element at quizPos must exist and be a
        // LottieCompositionResult, or the lookup or the cast throws.
        if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
            val lottieComposition = (lottieCompositions[quizPos] as LottieCompositionResult).value
            val lottieConstraintFunc = remember(isLargeScreen) { LottieConstraint(isLargeScreen) }
            // Int.MAX_VALUE iterations keep the animation looping; it is 200 dp square on large
            // screens, else 100 dp.
            LottieAnimation(
                composition = lottieComposition,
                modifier = with(scope) {
                    Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                        lottie,
                        lottieConstraintFunc
                    )
                },
                iterations = Int.MAX_VALUE,
            )
        }
        // Keyed on scope and channel, so SideEffect gets the same lambda while both stay the same.
        val sideEffectBlock = remember<() -> Unit>(scope, channel) {
            {
                // Cloning captures the constraints as they stand now, so later changes to the
                // scope's container leave this snapshot unchanged.
                val rawConstraintSet =
                    RawConstraintSet(scope.containerObject.clone())
                // On the first run both are null, so start takes the snapshot and end points to
                // the same set. On later runs both are set, so the snapshot goes on the channel;
                // trySend does not suspend, which lets a plain effect call it.
                if (start.value == null || end.value == null) {
                    start.value = rawConstraintSet
                    end.value = start.value
                } else {
                    channel.trySend(rawConstraintSet)
                }
            }
        }
        // SideEffect runs the block after each successful composition, so the snapshot includes
        // the constraints declared above.
        SideEffect(effect = sideEffectBlock)
    }
}
