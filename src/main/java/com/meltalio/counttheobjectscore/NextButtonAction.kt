/*
 * Click handler for the next button. Any playing audio is stopped first. A correct selection then
 * either opens the end screen on the last question or advances the view model and resets the
 * selection, lock and audio flags; a wrong selection only shows a toast.
 */
package com.meltalio.counttheobjectscore

import Util.CountTheObjectsScreens
import Util.CountTheObjectsViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

// Next button action logic
private class NextButtonAction(
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val viewModel: CountTheObjectsViewModel,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
) : () -> Unit {
    /**
     * stopAudio runs before the branch, so audio stops whether or not the answer is correct.
     */
    override fun invoke() {
        stopAudio(mediaPlayer)
        if (isCorrectCardSelected.value) {
            // On the last question the flags are not reset, because navigation leaves this screen.
            if (isLastQuestion) {
                navController.navigate(CountTheObjectsScreens.EndScreen.route)
            } else {
                viewModel.nextQuestion()
                isSelectionLocked.value = false
                isCorrectCardSelected.value = false
                hasPlayedAudio.value = false // Reset audio play for next question
            }
        } else {
            // No state changes on this path, so isCorrectCardSelected stays false and pressing the
            // button again repeats the toast until a correct card is chosen.
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT).show()
        }
    }
}
