/*
 * Composes the quiz content of a ConstraintLayout scope: a bottom-centred button, and a looping
 * Lottie animation shown only while the shared visible index equals quizPos. Each pass writes
 * contentTracker, marks the composition source as Content if it is still Unknown, and then resets
 * the scope and recreates the refs. After the composition is applied, a side effect snapshots the
 * scope's container into a RawConstraintSet. The first snapshot seeds both start and end, and
 * every later snapshot is sent through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class QuizLayoutContent(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onUserSelect: (Float, Float) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: androidx.compose.runtime.MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = kotlin.Unit
        // Only Unknown is replaced, so a source that was already set is kept.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        scope.reset()
        val r = scope.createRefs()
        val buttonRef = r.component1()
        val lottieRef = r.component2()

        // ---------- user_select ----------
        val buttonOnClick: () -> kotlin.Unit = remember(onUserSelect, smartCoins) {
            return@remember fun () {
                onUserSelect(smartCoins.toFloat(), 0.0f)
            }
        }
        // Inside this lambda, start and end resolve to the ConstrainScope anchors, not to the
        // class fields of the same name.
        val buttonConstraints: ConstrainScope.() -> kotlin.Unit = remember {
            {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        }
        // Large screens get 160x70dp, others 125x48dp; the height and width order has no effect on
        // the result.
        androidx.compose.material.Button(
            onClick = buttonOnClick,
            modifier = with(scope) { Modifier.constrainAs(buttonRef, buttonConstraints) }
                .height((if (isLargeScreen) 70 else 48).dp)
                .width((if (isLargeScreen) 160 else 125).dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = androidx.compose.material.ButtonDefaults.buttonColors(
                backgroundColor = androidx.compose.ui.res.colorResource(
                    id = com.meltalio.fillintheblankscore.R.color.FillInTheBlanks_button_color
                )
            ),
            content = quizButtonContent(isLargeScreen)
        )

        // lottie
        if (quizPos != null) {
            // Reading the state here subscribes this composition, so a change of index recomposes
            // it and adds or removes the animation.
            val curIndex = currentVisibleLottieIndex.value
            if (curIndex == quizPos) {
                // quizPos must be a valid index into lottieCompositions.
                val composition = lottieCompositions[quizPos].value
                val lottieModifier = Modifier.size(
                    if (isLargeScreen) 200.dp else 100.dp
                )
                // Keyed on isLargeScreen because the top margin is 16dp on large screens and 8dp
                // otherwise.
                val lottieConstraints: ConstrainScope.() -> kotlin.Unit = remember(isLargeScreen) {
                    {
                        top.linkTo(parent.top, if (isLargeScreen) 16.dp else 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
                // Int.MAX_VALUE iterations make the animation loop for as long as it stays
                // composed.
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = composition,
                    modifier = with(scope) { lottieModifier.constrainAs(lottieRef, lottieConstraints) },
                    iterations = Int.MAX_VALUE
                )
            }
        }

        // Keyed on scope and channel; start and end are read when the lambda runs, so it always
        // sees their current values.
        val sideEffectLambda: () -> kotlin.Unit = remember(scope, channel) {
            return@remember fun () {
                val snapshot = androidx.constraintlayout.compose.RawConstraintSet(scope.containerObject.clone())
                // trySend is used because this side effect is not a coroutine and cannot suspend.
                if (start.value != null && end.value != null) {
                    channel.trySend(snapshot)
                } else {
                    // On the first pass both are null, so start and end receive the same snapshot
                    // S1; from the next pass on, S2 and later snapshots go to the channel.
                    start.value = snapshot
                    end.value = start.value
                }
            }
        }
        // Runs after the composition is applied, so the snapshot holds the constraints declared
        // above.
        androidx.compose.runtime.SideEffect(sideEffectLambda)
    }
}
