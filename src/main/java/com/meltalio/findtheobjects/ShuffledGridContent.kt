/*
 * Fills a lazy grid with one answer card per shuffled image path. Each path is mapped back to its
 * position in choiceImagePaths, which picks the question's matching choice and whether that card
 * is correct. Clicks go to a CardSelectHandler that shares the lock, correct-selection and player
 * states with the rest of the screen.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
import Util.FindTheObjectsListCard
import Util.FindTheObjectsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class ShuffledGridContent(
    private val shuffledPaths: List<String>,
    private val choiceImagePaths: List<String>,
    private val currentQuestion: FindTheObjectsQuestion,
    private val viewModel: FindTheObjectsViewModel,
    private val isSelectionLocked: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val defaultColor: Color,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        // Each path is also its item's key, so paths must be distinct. For example, shuffled [b,
        // a, c] gives items keyed b, a and c.
        scope.items(
            count = shuffledPaths.size,
            key = shuffledPaths::get
        ) { index ->
            val imagePath = shuffledPaths[index];
            // indexOf returns the first match or -1, and a path missing from choiceImagePaths
            // produces no card.
            val choiceIndex = choiceImagePaths.indexOf(imagePath)
            if (choiceIndex != -1) {
                // choiceIndex indexes both lists, so choices must be in the same order as
                // choiceImagePaths.
                val choice = currentQuestion.choices[choiceIndex]
                // Remembered per item and rebuilt only when a listed key changes.
                val onCardClick = remember(
                    isSelectionLocked,
                    choiceIndex,
                    currentQuestion,
                    soundResources,
                    context,
                    isCorrectCardSelected,
                    wrongResources
                ) {
                    CardSelectHandler(
                        isSelectionLocked = isSelectionLocked,
                        choiceIndex = choiceIndex,
                        currentQuestion = currentQuestion,
                        isCorrectCardSelected = isCorrectCardSelected,
                        mediaPlayerState = mediaPlayerState,
                        soundResources = soundResources,
                        context = context,
                        wrongResources = wrongResources
                    )
                }
                // For example, with paths [x, y, z], correct 1 and this path y, choiceIndex is 1
                // and the card is marked correct.
                val isCorrect = (choiceIndex == currentQuestion.correct)
                FindTheObjectsListCard(
                    path = imagePath,
                    question = currentQuestion,
                    choice = choice,
                    viewModel = viewModel,
                    onClick = onCardClick,
                    isCorrect = isCorrect,
                    isSelectionLocked = isSelectionLocked.value,
                    defaultColor = defaultColor
                )
            }
        }
    }
}
