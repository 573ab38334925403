/*
 * Fills a lazy grid with one answer card per choice of the current question, sizing each card from
 * the grid's measured pixel height and the screen kind. Each card's tap handler compares the
 * choice id with the question's correct id, stops the shared media player and then plays either a
 * success or an error sound. It also writes the shared lock and correctness states. Once the
 * correct card is picked, the lock state turns every later tap into a no-op.
 */
package com.meltalio.counttheobjectscore

import AlvaFen.Question

import Util.CountTheObjectsChoiceCard
import Util.CountTheObjectsViewModel

import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Implementing (LazyGridScope) -> Unit lets an instance stand wherever a grid content lambda is
 * expected.
 */
class QuestionGridContent(

    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val currentQuestion: Question,
    private val gridHeight: MutableState<Int>,
    private val isFoldable: State<Boolean>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val countTheObjectsViewModel: CountTheObjectsViewModel,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val defaultColor: Color,
    private val mediaPlayer: MutableState<MediaPlayer>
) : (LazyGridScope) -> Unit {

    /**
     * gridHeight holds pixels, so each ratio is converted to dp through toDp. For example, on a
     * portrait phone with a 1800 px grid and density 3.0, 1800 / 10 = 180 px, which becomes 60 dp.
     */
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // Calculate item height based on grid height and orientation

        val calculatedItemHeight = if (gridHeight.value > 0)
            (if (isFoldable.value && !isLandscape)
                (gridHeight.value / 6.0).toDp()
            else if (isLargeScreen) {
                // The foldable test runs first, so a portrait foldable always uses one sixth,
                // whatever isLargeScreen says.
                if (isLandscape)
                    (gridHeight.value / 4.5).toDp()
                else
                    (gridHeight.value / 9.0).toDp()
            } else {
                // Landscape divides by a smaller number, giving taller cards.
                if (isLandscape)
                    (gridHeight.value / 3.5).toDp()
                else
                    (gridHeight.value / 10.0).toDp()
            }
                    ) else (gridHeight.value / 8.0).toDp()

        // Every choice shares the same calculatedItemHeight, which is also passed to the card as
        // gridHeight.
        lazyVerticalGrid.items(currentQuestion.choices) { option ->
            // Center the item inside Box
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Define the size of the item
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(calculatedItemHeight),
                    contentAlignment = Alignment.Center // Center content inside the box
                ) {
                    // Use CountTheObjectsChoiceCard with predefined configuration
                    val isCorrect = option.id == currentQuestion.correct
                    // This value is read during composition. The callback below rereads the state
                    // at tap time, so a second tap is ignored even before recomposition.
                    val isLocked = isSelectionLocked.value
                    val onSelected: (String) -> Unit = {
                        if (!isSelectionLocked.value) {
                            if (option.id == currentQuestion.correct) {
                                stopAudio(mediaPlayer)
                                playMoveSound(soundResources, context)
                                // Only a correct answer locks selection.
                                isSelectionLocked.value = true
                                isCorrectCardSelected.value = true
                            } else {
                                // A wrong answer leaves the lock off, so the player can try
                                // another card.
                                stopAudio(mediaPlayer)
                                playErrorSound(wrongResources, context)
                                isCorrectCardSelected.value = false
                            }
                        }
                    }

                    CountTheObjectsChoiceCard(
                        choice = option,
                        countTheObjectsViewModel = countTheObjectsViewModel,
                        onSelected = onSelected,
                        isCorrect = isCorrect,
                        isLocked = isLocked,
                        gridHeight = calculatedItemHeight,
                        defaultColor = defaultColor
                    )
                }
            }
        }
    }

    // Extension function to convert to dp
    private fun Double.toDp(): Dp =
        (this / Resources.getSystem().displayMetrics.density).toFloat().dp
}
