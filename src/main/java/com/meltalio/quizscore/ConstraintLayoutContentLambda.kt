/*
 * Composable content for a constraint layout that shows the shuffled answer choices in a
 * one-column lazy grid, then records the resulting constraint state. On each composition it writes
 * contentTracker, marks the composition source as content if it is still unknown, resets the
 * scope, and emits the grid. It then registers a side effect that captures the scope's constraints
 * into start/end or sends them through the channel.
 */
package com.meltalio.quizscore

import BeltaRen.Question
import Util.QuizViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val shuffledChoices: List<*>,
    private val currentQuestion: Question,
    private val isReviewMode: Boolean,
    private val quizViewModel: QuizViewModel,
    private val selectedCardIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state invalidates readers such as ConstraintMeasurePolicy, which reads it
        // during measure, so new content leads to a remeasure.
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source set earlier by other code is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears what the previous composition declared before children are emitted, so stale
        // constraints do not end up in this composition's capture.
        scope.reset()
        val columns = GridCells.Fixed(1)
        val verticalPadding = if (isLargeScreen) 4.dp else 2.dp
        val contentPadding = PaddingValues(
            horizontal = if (isLargeScreen) 24.dp else 12.dp,
            vertical = verticalPadding
        )
        // The grid content is rebuilt only when a key changes. selectedCardIndex is keyed by its
        // state object, not its current value, so a changed selection alone does not recreate it.
        val gridContent = remember(shuffledChoices, currentQuestion, isReviewMode, quizViewModel, selectedCardIndex) {
            ChoiceGridContent(
                shuffledChoices = shuffledChoices,
                currentQuestion = currentQuestion,
                isReviewMode = isReviewMode,
                quizViewModel = quizViewModel,
                selectedCardIndex = selectedCardIndex
            )
        }
        LazyVerticalGrid(
            columns = columns,
            contentPadding = contentPadding,
            content = gridContent
        )

        // Captures the constraint set after every composition of the content
        val captureConstraintSet = remember(scope, channel) {
            // Keyed on scope and channel only. The start and end states are captured when the
            // lambda is first created.
            CaptureConstraintSetLambda(scope, start, end, channel)
        }
        // SideEffect runs after the composition is applied, so the capture sees the scope as this
        // composition left it.
        SideEffect(captureConstraintSet)
    }
}
