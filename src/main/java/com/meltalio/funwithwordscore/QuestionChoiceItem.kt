/*
 * Renders one grid cell for a question's answer choices, and holds all the state and callbacks the
 * cell needs so the grid can call Content by index. The option shown comes from items. Its
 * selection state and the index handed to the view model come from its position in
 * currentQuestion.choices.option, so items may be ordered differently from the question. Each
 * composition builds fresh callbacks: one stops audio and toggles selection, and the others play
 * the move or error sounds.
 */
package com.meltalio.funwithwordscore

import WelsaRen.Option
import WelsaRen.Question
import Util.ChoiceCard
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class QuestionChoiceItem(
        private val items: List<Option>,
    private val currentQuestion: Question,
        private val selectedStates: List<Boolean>,
        private val calculatedItemHeight: Dp,
    private val isSelectionLocked: MutableState<Boolean>,
    private val isAudioPlaying: MutableState<Boolean>,
    private val questionViewModel: FunWithWordsViewModel,
        private val defaultColor: Color,
        private val soundResources: List<Int>,
        private val context: Context,
    private val wrongResources: List<Int>,
    private val mediaPlayer: MutableState<MediaPlayer?>
    ) {
        @Composable
        fun LazyGridItemScope.Content(index: Int) {
            val item = items[index]
            // indexOf compares by equality, so equal options resolve to the first match, and an
            // option missing from the question gives -1.
            val itemIndex = currentQuestion.choices.option.indexOf(item)
            // An index of -1, or one past the end of selectedStates, reads as not selected.
            val isSelected = selectedStates.getOrElse(itemIndex) { false }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(calculatedItemHeight),
                contentAlignment = Alignment.Center  // Ensure content inside is centered
            ) {
                ChoiceCard(
                    choice = item,
                    isSelected = isSelected,
                    onChoiceSelected = StopAudioAndToggleSelection(
                        questionViewModel = questionViewModel,
                        index = itemIndex,
                        mediaPlayer = mediaPlayer,
                        isAudioPlaying = isAudioPlaying
                    ),
                    isDisabled = isSelectionLocked.value,
                    height = calculatedItemHeight,
                    borderColor = defaultColor,
                    onCorrect = PlayMoveSound(soundResources, context),
                    onIncorrect = PlayErrorSound(wrongResources, context)
                )
            }
        }
    }
