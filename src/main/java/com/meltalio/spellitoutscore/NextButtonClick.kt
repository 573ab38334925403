/*
 * Handles the Next button. It first stops any playing audio, then moves on only when the answer
 * display has no blanks left. On the last question it navigates to the end screen. Otherwise it
 * advances the view model and resets the audio flag, the letter index and the blank display.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import Util.SpellItOutScreens
import Util.SpellItOutViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class NextButtonClick(
    private val context: Context,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val questionViewModel: SpellItOutViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val currentQuestion: SpellItOutQuestion,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val underscores: MutableState<String>,
    private val currentIndex: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        stopAudio(mediaPlayer)
        // A remaining underscore means some letters are still unfilled, so only a toast is shown
        // and no state changes.
        if (underscores.value.contains('_')) {
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT).show()
        } else {
            if (isLastQuestion) {
                // Navigate to the end screen after the last question
                navController.navigate(SpellItOutScreens.EndScreen.route)
            } else {
                questionViewModel.nextQuestion()
                hasPlayedAudio.value = false
                currentIndex.value = 0 // Reset to the first character
                // Builds one blank per letter of currentQuestion.correct: a length of 3 gives "_ _
                // _ ", and trim drops the trailing space to leave "_ _ _".
                underscores.value = "_ ".repeat(currentQuestion.correct.length).trim()
            }

        }
    }
}
