/*
 * Acts as a no-argument callback that always stops playback through stopAudio before anything
 * else, then treats the question as finished only when the number of clicked card indices equals
 * the question's object count. A finished last question navigates to the end screen; any other
 * finished question clears both selection lists, moves the view model to the next question and
 * resets hasPlayedAudio. An unfinished question just shows a short toast.
 */
package com.meltalio.findtheobjectscore

import LorveLia.ImageData
import LorveLia.ObjectData
import Util.FindTheObjectScreens
import Util.FindTheObjectViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

// Stops the audio, checks if all objects are found, and navigates/advances.
class StopAndAdvanceAction(
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val currentQuestion: ImageData,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val clickedObjects: SnapshotStateList<ObjectData>,
    private val model: FindTheObjectViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val context: Context,
    private val mediaPlayer: MutableState<MediaPlayer>,
    private val isPlaying: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayer, isPlaying)
        // Only sizes are compared, so 3 recorded indices for 3 objects count as complete whichever
        // indices they are.
        if (clickedCardIndices.size == currentQuestion.objects.size) {
            if (isLastQuestion) {
                // This branch leaves both lists and hasPlayedAudio unchanged before navigating.
                navController.navigate(FindTheObjectScreens.EndScreen.route)
            } else {
                // Both lists are cleared before nextQuestion, so the new question starts with no
                // selections and no outlines.
                clickedCardIndices.clear()
                clickedObjects.clear()
                model.nextQuestion()
                // Set back to false so the new question starts in the not-yet-played state.
                hasPlayedAudio.value = false
            }
        } else
            Toast.makeText(context, "You still have a few objects to find.\nKeep Finding!", Toast.LENGTH_SHORT)
                .show()
    }
}
