/*
 * Builds the end screen's quiz button and, when its index is the visible one, a looping Lottie
 * animation in a caller-owned constraint layout scope. Like the done content, it writes
 * contentTracker so the measure policy remeasures, and it rebuilds its refs from a reset scope on
 * each pass. The first time it runs, it marks the composition source as content. After every
 * applied composition it snapshots the scope's constraints through
 * DrawYourDoodleEndScreenConstraintSetCapture, which seeds start and end on the first run and
 * sends later snapshots through channel.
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
import androidx.compose.runtime.getValue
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
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

/**
 * This class encapsulates the quiz button and lottie animation content of the end screen.
 */
class DrawYourDoodleEndScreenQuizContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (correctnessOfAnswer: Int, event: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) : @Composable () -> Unit {
    /**
     * Unlike the done content, this pass does not compare helper hashes. Changes reach the caller
     * only through the captured constraint sets.
     */
    @Composable
    override fun invoke() {
        // Write the tracker state, so the measure policy knows the content was recomposed
        contentTracker.value = Unit
        // Set composition source if not set
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only Unknown is overwritten, so a source that was already set is kept.
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes first so that the constraint snapshot taken at the end reflects only this
        // pass's declarations.
        scope.reset()
        val (nextRef, animationRef) = scope.createRefs()
        with(scope) {
            Button(
                onClick = remember(onUserSelect, smartCoins) {
                    // The click handler is remembered on onUserSelect and smartCoins and is
                    // rebuilt only when either of them changes.
                    DrawYourDoodleEndScreenQuizClick(
                        onUserSelect,
                        smartCoins
                    )
                },
                modifier = Modifier
                    .constrainAs(
                        nextRef,
                        DrawYourDoodleEndScreenQuizButtonConstraints
                    )
                    .run {
                        // Large screens get 70 by 160 dp, others 48 by 125 dp. Applying height
                        // before width gives the same size as the done button.
                        if (isLargeScreen) {
                            height(height = 70.dp).width(width = 160.dp)
                        } else {
                            height(height = 48.dp).width(width = 125.dp)
                        }
                    }
                    .run {
                        clip(RoundedCornerShape(8.dp))
                    },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.DrawYourDoodle_button_color)
                )
            ) {
                DrawYourDoodleEndScreenQuizButtonLabel(isLargeScreen)
            }
        }

        // The animation shows only while currentVisibleLottieIndex equals quizPos. For example,
        // with quizPos 0 it shows at index 0 and hides at index 1, and a null quizPos never shows
        // it. Reading the state subscribes this composition to it, and quizPos must be a valid
        // index into lottieCompositions.
        if (quizPos != null && currentVisibleLottieIndex.value == quizPos) {
            // Show the quiz animation while it is the visible lottie
            val recCelebrationComposition by lottieCompositions.get(quizPos)
            with(scope) {
                LottieAnimation(
                    composition = recCelebrationComposition,
                    modifier = Modifier
                        .run {
                            // The animation is 200 dp square on large screens and 100 dp
                            // otherwise. Here size comes before constrainAs, the reverse of the
                            // button's modifier order.
                            if (isLargeScreen) {
                                size(200.dp)
                            } else {
                                size(100.dp)
                            }
                        }
                        .constrainAs(
                            animationRef,
                            remember(isLargeScreen) {
                                DrawYourDoodleEndScreenQuizLottieConstraints(isLargeScreen)
                            }
                        ),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // Keyed on scope and channel only, so the same capture object is reused while those two
        // are unchanged. It keeps writing into the start and end states it was created with.
        val constraintSetCapture = remember(scope, channel) {
            DrawYourDoodleEndScreenConstraintSetCapture(scope, start, end, channel)
        }
        // Runs after each applied composition, once every constrainAs above has been declared, so
        // the snapshot holds this pass's full constraints. The first run fills start and end, and
        // later runs go to the channel via trySend.
        SideEffect(constraintSetCapture)
    }
}
