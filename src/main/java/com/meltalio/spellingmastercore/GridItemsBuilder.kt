/*
 * Fills a lazy grid with one clickable letter card per entry of `alphabetChoices`, and is passed
 * to the grid as a `(LazyGridScope) -> Unit` lambda. Each item reads the shared blanks string to
 * decide whether its card accepts taps. A tap hands the letter, its position and the shared
 * counting, colour and index state to `SpellingMasterQuestionClick`. Each card's colours and
 * clicked flag are looked up by the same index in `backgroundColors`,
 * `questionViewModel.textColors` and `clickedStatesState`. Those lists therefore need at least as
 * many entries as there are choices.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterChoiceCard
import Util.SpellingMasterViewModel
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Builds the alphabet choice grid items (lambda used by LazyGridScope).
 */
internal class GridItemsBuilder(
    private val alphabetChoices: List<Char>,
    private val isLargeScreen: Boolean,
    private val cardSize: Dp,
    private val currentQuestion: SpellingMasterQuestion,
    private val currentIndexState: MutableState<Int>,
    private val underscoresState: MutableState<String>,
    private val filledCounts: SnapshotStateMap<Char, Int>,
    private val totalCounts: Map<Char, Int>,
    private val backgroundColors: MutableState<List<Color>>,
    private val correctColor: Color,
    private val clickedPositions: MutableSet<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongColor: Color,
    private val wrongResources: List<Int>,
    private val questionViewModel: SpellingMasterViewModel,
    private val mDefaultColor: Color,
    private val clickedStatesState: State<List<Boolean>>
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Emits indices 0 until `alphabetChoices.size`, so an empty choice list produces an empty
        // grid.
        lazyGridScope.items(
            count = alphabetChoices.size
        ) { index ->
            val char = alphabetChoices[index]
            // Reading the state inside the item makes each card recompose when the blanks change.
            // Cards then stop being clickable as soon as the last '_' is replaced.
            val underscoresString = underscoresState.value
            val hasUnderscores = underscoresString.contains('_')

            val cardModifier = Modifier
                .padding(2.dp)
                .size(cardSize)

            // Choices are only clickable while blanks remain to be filled
            val clickModifier = if (hasUnderscores) {
                // `indication = null` suppresses the press ripple. `remember` keeps one
                // interaction source per item across recompositions while the card stays
                // clickable.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Receives the same `underscoresState`, `filledCounts` and `currentIndexState`
                    // objects that this grid reads. Changes made there are therefore what
                    // re-enable or disable the cards on the next composition.
                    SpellingMasterQuestionClick(
                        char = char,
                        currentQuestion = currentQuestion,
                        index = index,
                        questionViewModel = questionViewModel,
                        totalCounts = totalCounts,
                        filledCounts = filledCounts,
                        currentIndexState= currentIndexState,
                        backgroundColors = backgroundColors,
                        clickedPositions = clickedPositions,
                        underscoresState = underscoresState,
                        correctColor = correctColor,
                        soundResources = soundResources,
                        context = context,
                        wrongColor = wrongColor,
                        wrongResources = wrongResources
                    )
                }
            } else Modifier

            // The padding is applied before the size and click modifiers, so the tappable area is
            // the `cardSize` square inside the 2dp margin.
            Box(
                modifier = cardModifier.then(clickModifier),
                contentAlignment = Alignment.Center
            ) {
                // Indexes `backgroundColors.value`, `questionViewModel.textColors` and
                // `clickedStatesState.value` by the grid index. A list shorter than
                // `alphabetChoices` would fail for the later cards.
                SpellingMasterChoiceCard(
                    char = char.toString(),
                    backgroundColor = backgroundColors.value[index],
                    defaultBackgroundColor = mDefaultColor,
                    textColor = questionViewModel.textColors[index],
                    isClicked = clickedStatesState.value[index],
                    cardSize = cardSize
                )
            }
        }
    }
}
