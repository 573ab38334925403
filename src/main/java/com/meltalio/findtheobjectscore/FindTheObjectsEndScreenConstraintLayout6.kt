/*
 * Composes the end screen inside a ConstraintLayout scope: a restart button and, only while
 * readPos equals the currently visible index, a looping Lottie animation. Each run writes
 * contentTracker and may set compositionSource to Content, then resets the scope and creates two
 * fresh refs that the button and the animation are constrained to. The click handler, the button
 * constraint, the animation constraint and the side effect are remembered, and each is rebuilt
 * only when its keys change. The side effect is built from scope, start, end and channel, and
 * SideEffect runs it after every successful composition.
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findtheobject.R
import kotlinx.coroutines.channels.Channel

@Suppress("UnusedReceiverParameter")
internal class FindTheObjectsEndScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Int?>,
    private val end: MutableState<Int?>,
    private val onUserSelect: (UserOption, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val contentTracker = contentTracker
        // This state write pairs with the read of contentTracker in the measure of
        // FindTheObjectsEndScreenConstraintLayout7, which links recomposition of the content to
        // measurement.
        contentTracker.value = Unit

        val compositionSource = compositionSource

        // Only Unknown is promoted to Content, and a source that is already set stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Reset comes before createRefs so that the refs below are created for this pass instead
        // of continuing from the previous one.
        scope.reset()

        val createRefs = scope.createRefs()

        // The destructuring order decides which ref is which: the first goes to the button and the
        // second to the animation.
        val restartButtonRef = createRefs.component1()

        val lottieRef = createRefs.component2()

        // Keyed on onUserSelect and smartCoins, so a new click handler is built only when either
        // of them changes.
        val onClickRestart = remember(onUserSelect, smartCoins) {
            createRestartFun(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }

        val restartButtonConstraint = remember { createRestartButtonConstraint() }

        // Large screens get a 160 by 70 dp button and other screens a 125 by 48 dp one, clipped to
        // 8 dp rounded corners.
        val restartButtonModifier = with(scope) {
            Modifier.constrainAs(
                ref = restartButtonRef,
                constrainBlock = restartButtonConstraint
            )
        }
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .clip(RoundedCornerShape(8.dp))

        val restartButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.FindTheObjects_button_color)
        )

        val restartButtonContent = createRestartButtonContent(isLargeScreen)

        Button(
            onClick = onClickRestart,
            modifier = restartButtonModifier,
            colors = restartButtonColors,
            content = restartButtonContent
        )

        // Example: readPos 2 with visible index 2 draws lottieCompositions[2], while index 3 or a
        // null readPos composes no animation. readPos must be a valid index into
        // lottieCompositions.
        if (readPos != null)  {
            val currentIndex = currentVisibleLottieIndexState.value

            if (readPos != null && currentIndex == readPos) {
                val lottieComposion = lottieCompositions[readPos]
                // value stays null until the composition result has loaded.
                val composition = lottieComposion.value

                val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)

                val lottieConstraint = remember(isLargeScreen) {
                    createLottieConstraint(isLargeScreen)
                }

                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = with(scope) {
                        lottieModifier.constrainAs(
                            ref = lottieRef,
                            constrainBlock = lottieConstraint
                        )
                    }
                )
            }
        }

        // Keyed only on scope and channel, so the start and end captured when it is built are kept
        // across recompositions.
        val sideEffect = remember(scope, channel) {
            createSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }

        SideEffect(sideEffect)
    }
}
