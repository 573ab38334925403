/*
 * Handles a tap on one answer option. It first stops any playing audio, then, if selection is
 * unlocked, compares optionIndex with the question's correct index. A match plays a move sound and
 * locks selection. A miss plays an error sound and leaves selection open.
 */
package com.meltalio.findtheobjects

import Model.FindTheObjectsQuestion
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class OptionClickHandler(
    private val isSelectionLocked: MutableState<Boolean>,
    private val optionIndex: Int,
    private val currentQuestion: FindTheObjectsQuestion,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
) : (String) -> Unit {
    override fun invoke(string: String) {
        stopAudio(mediaPlayer)
        if (!isSelectionLocked.value) {
            if (optionIndex == currentQuestion.correct) {
                playMoveSound(soundResources, context)
                isSelectionLocked.value = true
                isCorrectCardSelected.value = true
            } else {
                playErrorSound(wrongResources, context)
            }
        } else {
            // Once selection is locked, further taps clear isCorrectCardSelected and play no
            // sound.
            isCorrectCardSelected.value = false
        }
    }
}
