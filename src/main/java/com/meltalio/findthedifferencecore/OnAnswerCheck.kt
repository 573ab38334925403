/*
 * Handles the answer-check action, and it first calls stopAudio with the player and its playing
 * flag. A round counts as complete only when the number of clicked card indices equals the number
 * of coordinates in the current question. A complete last question navigates to the end screen.
 * Any other complete question clears the shared click lists and counter, advances the view model
 * and resets hasPlayedAudio. An incomplete round only shows a toast and keeps all state.
 */
package com.meltalio.findthedifferencecore

import BelleVio.Coordinates
import BelleVio.ImageData
import Util.FindTheDifferenceScreens
import Util.FindTheDifferenceViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

internal class OnAnswerCheck(
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val currentQuestion: ImageData,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<Coordinates>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>,
    private val clickedCount: MutableState<Int>,
) : Function0<Unit> {

    override fun invoke() {

        stopAudio(mediaPlayer, isPlaying)

        // Only counts are compared; for example, 3 indices against 3 coordinates passes, whatever
        // values the indices hold.
        if (clickedCardIndices.size == currentQuestion.coordinates.size) {
            if (isLastQuestion) {
                navController.navigate(FindTheDifferenceScreens.EndScreen.route)
            } else {
                // Cleared before nextQuestion, so no clicks from this question are carried into
                // the next one.
                clickedCardIndices.clear()
                clickedObjects.clear()
                clickedCount.value = 0
                findTheDifferenceModel.nextQuestion()
                hasPlayedAudio.value = false
            }
        } else {
            Toast.makeText(context, "You still have a few difference to find.\nKeep Finding!", Toast.LENGTH_SHORT).show()
        }
    }
}
