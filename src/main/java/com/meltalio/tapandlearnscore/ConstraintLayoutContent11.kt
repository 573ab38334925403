/*
 * Builds the question screen's constraint layout content when the class is called as a composable.
 * The class receives all of its layout and game state from outside, and its fields only pass that
 * state through. Each composition updates a shared content tracker, resets the scope and creates
 * one reference. A centered Box is constrained to that reference and holds a three-column lazy
 * grid filled by cardGridContent. A side effect built from the scope, start, end and channel is
 * then registered to run after the composition.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

// Content of the question screen's ConstraintLayout: a centered three-column card grid.
class ConstraintLayoutContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLandscape: Boolean,
    private val shuffled: List<*>,
    private val selectedState: State<*>,
    private val isCompleted: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val defaultColor: Color,
    private val isPlaying: MutableState<Boolean>,
    private val viewModel: TapAndLearnViewModel,
    private val context: Context,
    private val correctClicks: MutableState<Int>,
    private val soundResources: List<Int>,
    private val correctCardCount: Int,
    private val wrongResources: List<Int>,
    private val gridWidth: MutableState<Int>,
    private val gridHeight: MutableState<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition makes any measure pass that reads this same
        // state object run again, as ConstraintLayoutMeasurePolicy does with its tracker.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a source that was already set is left
        // as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the references made in this pass start from the scope's
        // initial state, not from the previous composition's.
        scope.reset()
        // createRefs returns a group of references, and only the first one is used, for the grid.
        val gridRef = scope.createRefs().component1()
        // Keyed on isLandscape, the constraint block is rebuilt only when the orientation changes,
        // and other recompositions reuse it.
        val constraints = remember(isLandscape) {
            constrainLandscape(isLandscape)
        }
        val gridModifier = with(scope) {
            Modifier.constrainAs(gridRef, constraints)
        }
        Box(
            modifier = gridModifier,
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize and the centered arrangements keep the grid only as large as its
            // cards, so the Box's center alignment positions the whole grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalArrangement = Arrangement.Center,
                content = remember(
                    shuffled,
                    selectedState,
                    isCompleted,
                    currentQuestion,
                    defaultColor,
                    isPlaying,
                    viewModel,
                    context,
                    correctClicks,
                    soundResources,
                    correctCardCount,
                    wrongResources
                ) {
                    // gridWidth, gridHeight and mediaPlayer are passed in but are not remember
                    // keys, so the lambda keeps the same state objects and reads their current
                    // values when it runs.
                    cardGridContent(
                        shuffled = shuffled,
                        currentQuestion = currentQuestion,
                        defaultColor = defaultColor,
                        isPlaying = isPlaying,
                        viewModel = viewModel,
                        isCompleted = isCompleted,
                        context = context,
                        correctClicks = correctClicks,
                        soundResources = soundResources,
                        correctCardCount = correctCardCount,
                        wrongResources = wrongResources,
                        selectedState = selectedState,
                        gridWidth = gridWidth,
                        gridHeight = gridHeight,
                        mediaPlayer = mediaPlayer
                    )
                }
            )
        }
        // Remembering the effect on scope and channel reuses one instance while both stay the
        // same, and SideEffect calls it after each committed composition.
        SideEffect(
            effect = remember(scope, channel) {
                ConstraintLayoutSideEffect(scope, start, end, channel)
            }
        )
    }
}
