/*
 * Handles a press of the next button. It stops audio first, then refuses to advance while any
 * listed image or choice index is missing from the view model's matched cards. Otherwise it opens
 * the end screen on the last question, or moves the view model on and clears hasPlayedAudio for
 * the next question.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchTheFollowingsScreens
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class NextButtonOnClick(
    private val matchedImagePaths: List<Int>,
    private val matchedChoicePaths: List<Int>,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : Function0<Unit> {

    override fun invoke() {
        // Audio is stopped before the checks, so a press that is rejected still silences playback.
        stopAudio(mediaPlayer)
        // Every card on both sides has to be matched before moving on
        if (matchedImagePaths.any { it !in questionViewModel.matchedCards }) {
            Toast.makeText(context, "Complete All Matches", Toast.LENGTH_SHORT).show()
            return
        }
        // Both lists are checked against the same matchedCards collection, and an empty list
        // always passes its check.
        if (matchedChoicePaths.any { it !in questionViewModel.matchedCards }) {
            Toast.makeText(context, "Complete All Matches", Toast.LENGTH_SHORT).show()
            return
        }
        // On the last question, hasPlayedAudio keeps its value and the view model does not
        // advance.
        if (isLastQuestion) {
            navController.navigate(MatchTheFollowingsScreens.EndScreen.route)
        } else {
            questionViewModel.nextQuestion()
            hasPlayedAudio.value = false
        }
    }
}
