/*
 * Lays out a constraint layout's content and records the resulting constraint set after each
 * composition. Each call writes containerTracker, a state the measure policies read, then resets
 * the scope. It then places a fixed-size button and, when quizPos equals the currently visible
 * index, a Lottie animation. A SideEffect then snapshots the scope's container object. The first
 * snapshot seeds both start and end, and later ones go into channel for a consumer.
 */
package com.meltalio.imagesequencingcore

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

private class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val quizPos: Int?,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
    private val isLargeScreen: Boolean,
    private val onUserSelect: (Int, Int) -> Unit,
    private val smartCoins: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val containerRef: Ref<CompositionSource>,
    private val containerTracker: MutableState<Unit>
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        containerTracker.value = Unit

        // Only an Unknown source is replaced, and any source already recorded is kept.
        if (containerRef.value === CompositionSource.Unknown) {
            containerRef.value = CompositionSource.Content
        }

        // Clearing the scope first makes createRefs on each recomposition start afresh instead of
        // adding refs to the previous ones.
        scope.reset()

        val (refnone, image1Ref) = scope.createRefs()

        // The click handler is kept across recompositions and rebuilt only when onUserSelect or
        // smartCoins changes.
        val onClickFlexBox = remember(onUserSelect, smartCoins) { ButtonClickAction(onUserSelect, smartCoins) }

        Button(
            onClick = onClickFlexBox,
            modifier = with(scope) {
                Modifier
                    .constrainAs(refnone) {
                    }
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.sequencingscore.R.color.ImageSequencing_button_color)
            ),
            content = imageSequencingButtonContent(isLargeScreen)
        )

        // A null quizPos shows no animation; otherwise quizPos must be a valid index into
        // lottieCompositions.
        if (quizPos != null) {
            val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
            if (currentVisibleLottieIndex == quizPos) {
                val lottieConstrainBlock = remember(isLargeScreen) { addLottieSizeForScreenSize(isLargeScreen) }
                // Int.MAX_VALUE iterations keeps it looping while composed; it is 200.dp on large
                // screens, 100.dp otherwise.
                LottieAnimation(
                    lottieCompositions[quizPos].value,
                    modifier = with(scope) {
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(image1Ref, constrainBlock = lottieConstrainBlock)
                    },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        androidx.compose.runtime.SideEffect(
            remember(scope, channel) {
                {
                    val obtainedRef = RawConstraintSet(scope.containerObject.clone())
                    // While either state is still null, both receive the same snapshot, so start
                    // and end begin as one identical set.
                    if (start.value == null || end.value == null) {
                        start.value = obtainedRef
                        end.value = obtainedRef
                    } else {
                        // trySend never suspends; if the channel cannot take the set, the failed
                        // result is ignored and the snapshot is lost.
                        channel.trySend(obtainedRef)
                    }
                }
            }
        )
    }
}
