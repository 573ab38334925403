/*
 * Fills a lazy grid with one card per shuffled answer and ties each card's look and clicks to
 * state shared with the question screen. Each item reads its selected and wrong flags from
 * selectedState, keyed by its position in the shuffled list. It reads its size from gridWidth and
 * gridHeight, so changes to those states recompose the cards. Clicks go to a QuestionCardClick
 * built from the same shared state, and the cards are disabled once isCompleted is true.
 */
package com.meltalio.tapandlearnscore

import TapAndLearnsModel.Question
import Util.TapAndLearnListCard
import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class QuestionGridContent(
    private val shuffled: List<String>,
    private val currentQuestion: Question,
    private val mDefaultColor: Long,
    private val isPlaying: MutableState<Boolean>,
    private val tapAndLearnViewModel: TapAndLearnViewModel,
    private val isCompleted: MutableState<Boolean>,
    private val context: Context,
    private val correctClicks: MutableState<Int>,
    private val soundResources: List<Int>,
    private val correctCardCount: Int,
    private val wrongResources: List<Int>,
    private val selectedState: State<Map<Int, Pair<Boolean, Boolean>>>,
    private val gridWidth: MutableState<Int>,
    private val gridHeight: MutableState<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // Indexes are attached before the list reaches the grid, so each card keeps its shuffled
        // position. That position is both the item key and the selection map key, so duplicate
        // answer strings stay distinct.
        val indexedList = shuffled.withIndex().toList()

        gridScope.items(
            items = indexedList,
            key = { (actualIndex, _) -> actualIndex }
        ) { (index, item) ->
            val selectionState = selectedState.value[index] ?: false to false
            val width = gridWidth.value
            val height = gridHeight.value
            val isSelected = selectionState.first
            val isWrong = selectionState.second

            TapAndLearnListCard(
                question = currentQuestion,
                item = item,
                mDefaultColor = mDefaultColor,
                width = width,
                height = height,
                isSelected = isSelected,
                isWrong = isWrong,
                enabled = isCompleted.value != true,
                onClick = remember(
                    isPlaying,
                    tapAndLearnViewModel,
                    index,
                    isCompleted,
                    context,
                    correctClicks,
                    soundResources,
                    correctCardCount,
                    wrongResources
                ) {
                    // The handler is remembered inside each item, so recomposing a card reuses it
                    // unless one of the listed inputs, such as index, changes.
                    QuestionCardClick(
                        tapAndLearnViewModel = tapAndLearnViewModel,
                        index = index,
                        context = context,
                        correctCards = correctCardCount,
                        isPlaying = isPlaying,
                        mediaPlayer = mediaPlayer,
                        isCompleted = isCompleted,
                        correctClicks = correctClicks,
                        soundResources = soundResources,
                        wrongResources = wrongResources
                    )
                }
            )
        }
    }
}
