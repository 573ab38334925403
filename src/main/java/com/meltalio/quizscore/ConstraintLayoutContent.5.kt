/*
 * Composes the quiz start screen inside a ConstraintLayoutScope and reports its constraints for
 * animation. Each composition resets the scope and rebuilds three constrained children, then a
 * SideEffect clones the scope's container object. The first clone seeds both start and end, and
 * once both are set, later clones are sent on the channel.
 */
package com.meltalio.quizscore

import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Content of the quiz start screen's animated ConstraintLayout. Lays out the screen and,
 * after each composition, hands the resulting constraint set to [channel].
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onQuizStartBack: OnQuizStartBack,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only Unknown is replaced, which keeps any source already recorded.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous composition's refs and constraints before new ones are created.
        scope.reset()
        with(scope) {
            val (backButtonRef, imageBoxRef, startButtonRef) = createRefs()
            // At 0.3f, a 1000px-tall layout puts the guideline at 300px, with the image above it
            // and the start button centred below it.
            val guideline = createGuidelineFromTop(0.3f)

            IconButton(
                onClick = QuizStartBackAction(onQuizStartBack),
                modifier = Modifier.constrainAs(backButtonRef, ConstrainTopStart)
            ) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
            ImageBox(isLargeScreen, modifier = Modifier.constrainAs(imageBoxRef, FillBelowGuideline(guideline)))
            Button(
                onClick = StartTapNavigation(onStartTap, navController, selectedCard),
                modifier = Modifier.constrainAs(startButtonRef, BelowGuidelineTop(guideline))
            ) {
                StartButtonText(isLargeScreen)(this)
            }
        }

        val startMutable = start
        val endMutable = end
        val channelMutable = channel
        // Keyed on scope and channel, so recompositions reuse one lambda until either of them
        // changes.
        val constraintSet: () -> Unit = remember(scope, channel) {
            {
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                // The first layout seeds both sets; later layouts are sent on to be animated to.
                if (startMutable.value != null && endMutable.value != null) {
                    // trySend never suspends, so if the channel cannot take the set, the failure
                    // result is ignored and the set is lost.
                    channelMutable.trySend(rawConstraintSet)
                } else {
                    startMutable.value = rawConstraintSet
                    // Both hold the same instance, so there is nothing to animate until a later
                    // layout arrives.
                    endMutable.value = startMutable.value
                }
            }
        }
        // Runs after each successful composition, when the scope holds the constraints just added.
        SideEffect(constraintSet)
    }
}
