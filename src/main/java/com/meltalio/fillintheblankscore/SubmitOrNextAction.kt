/*
 * Handles the submit/next button, always stopping audio first. With no correct card chosen it
 * shows a retry toast. After the last question it opens the end screen. Otherwise it advances the
 * view model and resets the screen's shared state for the next question.
 */
package com.meltalio.fillintheblankscore

import MivaVan.FillInTheBlanksQuizMaster

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import util.FillInTheBlanksScreens
import util.FillInTheBlanksViewModel

internal class SubmitOrNextAction(
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val fillInTheBlanks: FillInTheBlanksQuizMaster,
    private val modifiedTextParts: MutableState<List<String>>,
    private val isSelectionLocked: MutableState<Boolean>,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isAudioPlaying: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mediaPlayer.stopAudio(isAudioPlaying) // Stop audio when button is clicked
        // Only a correct selection moves the quiz on.
        if (isCorrectCardSelected.value) {
            if (isLastQuestion) {
                // No more questions: go to the end screen
                navController.navigate(FillInTheBlanksScreens.EndScreen.route)
            } else {
                // nextQuestion must run before questionIndex is read, so the lookup gets the new
                // question.
                questionViewModel.nextQuestion()
                val currentQuestion = fillInTheBlanks.questions
                    .questionList[questionViewModel.questionIndex]
                // Blank or whitespace-only parts become a placeholder, e.g. ["I", "", "home"]
                // turns into ["I", " _________ ", "home"].
                modifiedTextParts.value =
                    currentQuestion.textParts.map { part ->
                        if (part.isBlank()) " _________ " else part
                    }
                // Clearing the lock and both flags lets the next question accept a fresh
                // selection.
                isSelectionLocked.value = false
                isCorrectCardSelected.value = false
                hasPlayedAudio.value = false
            }
        } else {
            Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
