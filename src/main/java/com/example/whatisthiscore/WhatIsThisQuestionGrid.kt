/*
 * Fills a lazy grid with one fixed-height cell per shuffled choice, each showing a ChoiceCard. A
 * card counts as correct when its position in the question's unshuffled option list equals the
 * question's correct index. The click handler reads and writes the shared lock and
 * correct-selection states, so one correct tap locks every card at once.
 */
package com.example.whatisthiscore

import Model.WhatIsThisOption
import Model.WhatIsThisQuestion

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import util.ChoiceCard
import util.WhatIsThisViewModel

internal class WhatIsThisQuestionGrid(
    private val shuffledChoices: List<WhatIsThisOption>,
    private val itemHeight: Dp,
    private val currentQuestion: WhatIsThisQuestion,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: WhatIsThisViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val mDefaultColor: Long,
    private val isSmallDevice: Boolean,
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(LazyColumn: LazyGridScope) {
        // No keys are given, so items are identified by position, and state remembered inside a
        // cell follows the index rather than the choice.
        LazyColumn.items(count = shuffledChoices.size, key = null, contentType = { null }){ index ->
            val current = shuffledChoices[index]

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight),
                contentAlignment = Alignment.Center
            ) {
                // For example, with options [A, B, C] and correct = 2, the cell for C gets indexOf
                // 2 and is correct. A choice missing from the list gets -1, and equal duplicates
                // all resolve to the first index.
                val isCorrect = currentQuestion.choices.option.indexOf(current) == currentQuestion.correct
                // Every cell reads the same lock, so all cards show as selected together once it
                // is set.
                val isSelected = isSelectionLocked.value

                // Remember the onClick lambda to avoid creating a new one on recomposition
                val onClick = remember(isSelectionLocked, currentQuestion, current, soundResources, context, isCorrectCardSelected, wrongResources) {
                    { _: String -> // the selected choice text is not used here
                        if (!isSelectionLocked.value) {
                            if (currentQuestion.choices.option.indexOf(current) == currentQuestion.correct) {
                                stopAudio(mediaPlayerState)
                                playMoveSound(soundResources, context)
                                // Setting the lock here makes later taps skip the sound branches.
                                isSelectionLocked.value = true
                                isCorrectCardSelected.value = true
                            } else {
                                stopAudio(mediaPlayerState)
                                playErrorSound(wrongResources, context)
                            }
                        } else {
                            // Any tap while the lock is set clears the correct-selection flag
                            // instead.
                            isCorrectCardSelected.value = false
                        }
                    }
                }

                ChoiceCard(current, questionViewModel, onClick, isCorrect, isSelected, itemHeight, mDefaultColor, isSmallDevice)
            }
        }
    }
}
