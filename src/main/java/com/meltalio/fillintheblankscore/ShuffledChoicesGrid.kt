/*
 * Fills a lazy grid with one choice card per shuffled option of the current question. Each card
 * gets a click handler from choiceClickListener. That handler receives the screen's shared state
 * holders for selection lock, correctness, audio playback and the displayed sentence parts, so a
 * click can change what the rest of the quiz screen shows. Correctness is judged by a choice's
 * position in the question's own choice list, not by its place in the grid.
 */
package com.meltalio.fillintheblankscore

import MivaVan.Option
import MivaVan.Question

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import util.FillInTheBlanksChoiceCard
import util.FillInTheBlanksViewModel

/**
 * Implements the grid content lambda, so an instance can be passed directly wherever LazyGridScope
 * content is expected.
 */
internal class ShuffledChoicesGrid(
    private val shuffledChoices: List<Option>,
    private val currentQuestion: Question,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val isAudioPlaying: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val modifiedTextParts: MutableState<List<String>>,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val defaultColor: Color,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Each index from 0 until shuffledChoices.size renders one card, and an empty list renders
        // none. A card is correct when currentQuestion.choices.indexOf(choice) equals
        // currentQuestion.correct. For example, with choices [A, B, C], correct 1 and shuffled
        // order [C, A, B], only B at grid index 2 is correct. Every card receives the same lock
        // flag as its selected state.
        lazyGridScope.items(
            count = shuffledChoices.size,
            itemContent = { index ->
                val choice = shuffledChoices[index]
                val modifier = Modifier.fillMaxWidth()
                val isSelectedChoiceCorrect = currentQuestion.choices.indexOf(choice) == currentQuestion.correct
                val isSelected = isSelectionLocked.value

                val onClickListener = remember(
                    isAudioPlaying,
                    isSelectionLocked,
                    currentQuestion,
                    choice,
                    soundResources,
                    context,
                    modifiedTextParts,
                    isCorrectCardSelected,
                    wrongResources
                ) {
                    // Remembered per item and rebuilt only when a key changes. The state holders
                    // themselves are the keys, not their current values.
                    choiceClickListener(
                        isSelectionLocked,
                        currentQuestion,
                        choice,
                        modifiedTextParts,
                        isCorrectCardSelected,
                        mediaPlayer,
                        isAudioPlaying,
                        soundResources,
                        context,
                        wrongResources
                    )
                }

                FillInTheBlanksChoiceCard(
                    modifier,
                    choice,
                    questionViewModel,
                    onClickListener,
                    isSelectedChoiceCorrect,
                    isSelected,
                    defaultColor
                )
            }
        )
    }
}
