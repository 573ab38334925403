/*
 * Turns a card tap into game feedback as a (String, Boolean) callback. It stops any playing clip,
 * records the tap in the view model, then either repeats the completion toast, counts a correct
 * tap and plays a sound, or plays an error sound. The round completes when the shared
 * correct-click counter equals correctCardCount.
 */
package com.meltalio.tapandlearnscore

import Util.TapAndLearnViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState

// Handles a tap on a card: records the answer, plays feedback and tracks completion.
internal class CardSelectionHandler(
    private val viewModel: TapAndLearnViewModel,
    private val index: Int,
    private val context: Context,
    private val correctCardCount: Int,
    private val isPlayingState: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val isCompletedState: MutableState<Boolean>,
    private val correctClicksState: MutableState<Int>,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>
) : (String, Boolean) -> Unit {
    override fun invoke(
        selectedItem: String,
        isCorrect: Boolean
    ) {
        // A playing clip is stopped first, even once the round is complete.
        if(isPlayingState.value) {
            stopAudio(mediaPlayerState, isPlayingState)
        }
        // The tap reaches the view model before the completion check, so taps after completion are
        // still recorded.
        viewModel.updateState(index, true, isCorrect)

        if (isCompletedState.value) {
            Toast.makeText(
                context,
                "Amazing! All correct answers selected!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (isCorrect) {

            correctClicksState.value = correctClicksState.value + 1
            playMoveSound(soundResources, context)

            // Example: with correctCardCount 3, the third correct tap makes the counter 3, sets
            // completion and shows the toast. Every later tap returns at the check above.
            if (correctClicksState.value == correctCardCount) {
                isCompletedState.value = true

                Toast.makeText(
                    context,
                    "Amazing! All correct answers selected!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {

            playErrorSound(wrongResources, context)
        }
    }
}
