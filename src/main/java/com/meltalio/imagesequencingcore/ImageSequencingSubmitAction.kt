/*
 * Runs when the user submits an order. It stops any audio, then checks that each option sits at
 * its original position. On the last question it navigates to the end screen. Otherwise it resets
 * the drag state, advances the view model and clears the match flags. A wrong order shows a retry
 * toast instead.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Option
import ValteTra.Question
import Util.ImageSequencingScreens
import Util.ImageSequencingViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavController

internal class ImageSequencingSubmitAction(
    private val shuffledChoices: MutableState<List<Option>>,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val draggedItemIndex: MutableState<Int>,
    private val dragOffset: MutableState<Offset>,
    private val imageSequencingViewModel: ImageSequencingViewModel,
    private val currentQuestion: Question,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayerState)

        // indexOf returns the first equal option, so duplicate equal options are compared against
        // the first one's index. With A at original position 0 and B at 1, [A, B] passes and [B,
        // A] fails. An empty list counts as correct.
        val isOrderCorrect = shuffledChoices.value.all { option ->
            shuffledChoices.value.indexOf(option) == option.originalPosition
        }

        if (isOrderCorrect) {
            if (isLastQuestion) {
                navController.navigate(ImageSequencingScreens.EndScreen.route)
            } else {
                // This state is a non-nullable Int, so -1 marks that no drag is active.
                draggedItemIndex.value = -1
                dragOffset.value = Offset.Zero
                imageSequencingViewModel.nextQuestion(currentQuestion.choices.options)
                hasPlayedAudio.value = false
                // Each option is copied with isMatched set to false, and the new list is assigned
                // so the state's readers see the change.
                shuffledChoices.value = shuffledChoices.value.map { option -> option.copy(isMatched = false) }
            }
        } else {
            Toast.makeText(context, "Try Again For Correct Sequence", Toast.LENGTH_SHORT).show()
        }
    }
}
