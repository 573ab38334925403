/*
 * Handles a press of the action button under a question. It stops audio first, then either ends
 * the quiz, moves on to the next question, or shows a retry toast. The MutableState fields are
 * shared with the question screen, so resetting them here prepares the grid and audio for the next
 * question.
 */
package com.meltalio.tapandlearnscore

import Util.TapAndLearnScreens
import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class CorrectAnswerAction(
    private val correctCardCount: Int,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val tapAndLearnViewModel: TapAndLearnViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>,
    private val correctClicks: MutableState<Int>,
    private val isCompleted: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // stopAudio runs before the branches, so it applies on success and on retry alike.
        stopAudio(mediaPlayer, isPlaying)
        // Moving on needs exactly correctCardCount correct taps: with 3 correct cards, 2 taps
        // shows the toast and a third allows moving on.
        if (correctClicks.value == correctCardCount) {
            if (isLastQuestion) navController.navigate(
                TapAndLearnScreens.EndScreen.route
            )
            else {
                tapAndLearnViewModel.nextQuestion()
                // The reset leaves the new question with no correct taps, an enabled grid and
                // hasPlayedAudio cleared.
                correctClicks.value = 0
                isCompleted.value = false
                hasPlayedAudio.value = false
            }
        } else Toast.makeText(
            context,
            "Try again for correct answer",
            Toast.LENGTH_SHORT
        ).show()
    }
}
