/*
 * Constraint layout content that reports when the scope's helpers change during a composition,
 * instead of capturing constraint sets. It marks contentTracker, records the helpers hash, resets
 * the scope, and emits the same one-column grid of choices. Afterwards it compares the hash with
 * the recorded one.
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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class HelpersChangedContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val shuffledChoices: List<*>,
    private val currentQuestion: Question,
    private val isReviewMode: Boolean,
    private val quizViewModel: QuizViewModel,
    private val selectedCardIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is read before the reset, so it reflects the helpers declared by the previous
        // composition.
        val startChain = scope.helpersHashCode
        scope.reset()
        val columns = GridCells.Fixed(1)
        val verticalPadding = if (isLargeScreen) 4.dp else 2.dp
        val contentPadding = PaddingValues(
            horizontal = if (isLargeScreen) 24.dp else 12.dp,
            vertical = verticalPadding
        )
        // Recreated only when one of these key objects changes; a new value inside
        // selectedCardIndex does not count.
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

        val exit = scope.helpersHashCode
        // Any difference, such as helpers being added or removed in this composition, schedules
        // onHelpersChanged to run after the composition is applied. An unchanged hash registers no
        // side effect.
        if (exit != startChain) {
            SideEffect(onHelpersChanged)
        }
    }
}
