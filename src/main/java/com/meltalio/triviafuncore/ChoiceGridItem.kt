/*
 * Renders a question's shuffled answer options as a lazy vertical grid of choice cards, sizing
 * columns and padding from the choice type, orientation and screen dimensions. ChoiceGridItem is a
 * function object invoked inside a lazy list item scope. On each recomposition it reads
 * caller-owned Compose state (review flag, selected index, tallest card height) and hands each
 * card callbacks built from that same state.
 */
package com.meltalio.triviafuncore

import CyveRo.Option
import CyveRo.Question
import GarleRo.TriviaFunChoiceCard
import GarleRo.TriviaFunViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Takes state holders rather than plain values, so each invoke reads their current contents
 * instead of values fixed at construction.
 */
class ChoiceGridItem(
    private val currentQuestion: Question,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val screenHeight: Float,
    private val screenWidths: Float,
    private val shuffledChoices: MutableList<Option>,
    private val isReviewModeState: State<Boolean>,
    private val selectedCardIndex: MutableState<Int>,
    private val maxCardHeightState: MutableState<Int>,
    private val isCardSelected: MutableState<Boolean>,
    private val isCorrectAnswerSelected: MutableState<Boolean>,
    private val triviaFunViewModel: TriviaFunViewModel,
    private val mPath:String,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Column count depends on the choice layout type, orientation and number of options
        val columns = when {
            // The linear type always yields one column, whatever the orientation or option count.
            currentQuestion.choices.type =="linear" -> 1
            // For example, the individual type in landscape gives 2 columns for two options and 3
            // for three. Other counts in landscape fall through to 4 columns, and portrait gets 2.
            currentQuestion.choices.type=="individual" && isLandscape && (currentQuestion.choices.option.size==2) -> 2
            currentQuestion.choices.type=="individual" && isLandscape && (currentQuestion.choices.option.size==3)  -> 3
            isLandscape -> 4
            else -> 2
        }

        // Few individual choices in landscape are centered with wide side padding
        val horizontalPadding = when {
            // screenWidths is used directly as dp, so a width of 800 gives 200.dp per side for two
            // options and 100.dp for three.
            currentQuestion.choices.type=="individual" && isLandscape && (currentQuestion.choices.option.size==2) -> (screenWidths / 4).dp
            currentQuestion.choices.type=="individual" && isLandscape && (currentQuestion.choices.option.size==3)  -> (screenWidths / 8).dp
            isLargeScreen -> 10.dp
            else -> 5.dp
        }
        val verticalPadding = when {
            isLargeScreen -> 4.dp
            else -> 2.dp
        }

        // Height is capped at 80 percent of screenHeight, so a height of 1000 limits the box to
        // 800.dp.
        Box(modifier = Modifier
            .padding(top = when {
                isLargeScreen -> 10.dp
                else -> 5.dp
            })
            .fillMaxWidth()
            .heightIn(max = (screenHeight * 0.8f).dp),
            contentAlignment = Alignment.TopStart
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding),
            ) {
                // index is the position in the shuffled list, so labels and selectedCardIndex
                // follow shuffled order, not the question's original option order.
                itemsIndexed(shuffledChoices) { index, choice ->
                    val isCorrect = choice.id == currentQuestion.correct
                    val isReviewMode = isReviewModeState.value
                    if(isReviewMode) {
                        // Only in review mode is the selected flag written onto the Option object
                        // itself; outside review mode it is left as it was.
                        choice.selected = selectedCardIndex.value == index
                    }
                    // The letter is offset from 'A' by position, so index 0 gives 'A' and index 2
                    // gives 'C'.
                    val label = ('A' + index)
                    // In review mode the correct answer is highlighted alongside the chosen one
                    val selected = if (isReviewMode){
                            selectedCardIndex.value == index || (choice.id == currentQuestion.correct)
                    } else {
                          selectedCardIndex.value == index
                    }
                    val maxHeight = maxCardHeightState.value
                    // Keyed on every input it receives, so a new ChoiceCardSelectAction is built
                    // only when one of them changes, such as the index or isCorrect.
                    val onSelect = remember(
                        isReviewModeState,
                        selectedCardIndex,
                        index,
                        currentQuestion,
                        isCardSelected,
                        isCorrectAnswerSelected,
                        isCorrect,
                        triviaFunViewModel
                    ) {
                        ChoiceCardSelectAction(
                            isReviewModeState,
                            selectedCardIndex,
                            index,
                            currentQuestion,
                            isCardSelected,
                            isCorrectAnswerSelected,
                            isCorrect,
                            triviaFunViewModel
                        )
                    }

                    // Keyed only on the shared height holder, so the callback is rebuilt only when
                    // that holder instance changes.
                    val onHeightMeasured = remember(maxCardHeightState) {
                        ChoiceCardHeightCallback(maxCardHeightState)
                    }

                    // maxHeight is passed positionally and comes from one shared state, so every
                    // card receives the same value.
                    TriviaFunChoiceCard(
                        option = choice,
                        label = label,
                        selected = selected,
                        isReviewMode = isReviewMode,
                        isCorrect = isCorrect,
                        onClick = onSelect,
                        mpath=mPath,
                        choicestype =currentQuestion.choices.type,
                        maxHeight,
                        onHeightMeasured = onHeightMeasured
                    )

                }
            }
        }


    }
}
