/*
 * Handles a press of the confirm button as a no-argument function, starting with a call to
 * stopAudio on the shared player state. If the correct card is selected, it goes to the end screen
 * on the last question, or else advances the view model and clears the per-question flags. With a
 * wrong selection it shows a short toast.
 */
package com.meltalio.findtheobjects

import Util.FindTheObjectsScreens
import Util.FindTheObjectsViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class AnswerConfirmAction(
    val isCorrectCardSelected: MutableState<Boolean>,
    val isLastQuestion: Boolean,
    val navController: NavController,
    val viewModel: FindTheObjectsViewModel,
    val isSelectionLocked: MutableState<Boolean>,
    val hasPlayedAudio: MutableState<Boolean>,
    val context: Context,
    val mediaPlayerState: MutableState<MediaPlayer?>,
    ): () -> Unit {

    override fun invoke() {
        stopAudio(mediaPlayerState)
        if (isCorrectCardSelected.value) {
            if (isLastQuestion) {
                navController.navigate(FindTheObjectsScreens.EndScreen.route)
            } else {
                viewModel.nextQuestion()
                // These resets come after nextQuestion, so the next question starts unlocked,
                // unselected and with its audio not yet played.
                isSelectionLocked.value = false
                isCorrectCardSelected.value = false
                hasPlayedAudio.value = false
                viewModel.resetSelections()
            }
        } else {
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT).show()
        }
    }
}
