/*
 * Click handler for the quiz action button. It first stops audio. It advances only when the
 * selected-correct count equals the correct count: on the last question it navigates to the end
 * screen, and otherwise it asks the view model for the next question. Any other count shows a
 * short toast asking the user to try again.
 */
package com.meltalio.funwithwordscore

import Util.FunWithWordsScreens
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class RetryOrAdvanceAction(
    private val selectedCorrectCount: Int,
    private val correctCount: Int,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val questionViewModel: FunWithWordsViewModel,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isAudioPlaying: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Audio is stopped before any of the three branches, so playback is halted before
        // navigating, advancing or showing the toast.
        stopAudio(mediaPlayer, isAudioPlaying)
        if (selectedCorrectCount == correctCount) {
            if (isLastQuestion) {
                navController.navigate(FunWithWordsScreens.EndScreen.route)
            } else {
                questionViewModel.nextQuestion()
            }
        } else {
            val message = "Try again for correct answer"
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
