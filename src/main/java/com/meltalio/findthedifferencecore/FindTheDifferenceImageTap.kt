/*
 * Builds the tap handler for the top image. Taps are ignored until the card size is known. Each
 * tap is then checked against the question's coordinates using the current card width and height.
 * A new find is recorded in the index list, the count and the model, and plays a move sound. A
 * repeat or a miss plays an error sound instead. Every branch that reacts first stops the
 * instruction audio if it is playing.
 */
package com.meltalio.findthedifferencecore

import BelleVio.ImageData
import Util.FindTheDifferenceViewModel
import Util.isTapInObject
import Util.playErrorIfInvalidTap
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

internal fun FindTheDifferenceImageTap(
    dimensionsAvailable: MutableState<Boolean>,
    currentQuestion: ImageData,
    context: Context,
    clickedCardIndices: SnapshotStateList<Int>,
    cardWidthDelegate: MutableState<Int>,
    cardHeightDelegate: MutableState<Int>,
    findTheDifferenceModel: FindTheDifferenceViewModel,
    isPlayingDelegate: MutableState<Boolean>,
    mediaPlayerDelegate: MutableState<MediaPlayer?>,
    clickedCountDelegate: MutableState<Int>,
    soundResources: List<Int>,
    wrongResources: List<Int>,
) = fun(tapOffset: Offset) {
    // Taps that arrive before CardSizeCanvas has run are dropped, since the size values would not
    // yet reflect the measured card.
    if (dimensionsAvailable.value) {
        // toMutableSet passes a new set built from the list, so nothing the callee does to that
        // set changes clickedCardIndices.
        val tapResult = isTapInObject(
            tapOffset,
            currentQuestion.coordinates,
            cardWidthDelegate.value.toDouble(),
            cardHeightDelegate.value.toDouble(),
            context,
            clickedCardIndices.toMutableSet()
        )
        val wasValid = tapResult.first
        val clickedIndex = tapResult.second
        if (wasValid) {
            // A valid tap with a null index does nothing at all, not even an error sound.
            clickedIndex?.let { index ->
                if (!clickedCardIndices.contains(index)) {
                    stopInstructionAudioIfPlaying(isPlayingDelegate, mediaPlayerDelegate)
                    clickedCardIndices.add(index)
                    clickedCountDelegate.value = clickedCountDelegate.value + 1
                    findTheDifferenceModel.addClickedObject(currentQuestion.coordinates[index])
                    playMoveSound(soundResources, context)
                } else {
                    stopInstructionAudioIfPlaying(isPlayingDelegate, mediaPlayerDelegate)
                    playErrorSound(wrongResources, context)
                }
            }
        } else {
            // On a miss, playErrorIfInvalidTap repeats the check with the same sizes and receives
            // PlayWrongSoundAction as the action it may run.
            stopInstructionAudioIfPlaying(isPlayingDelegate, mediaPlayerDelegate)
            playErrorIfInvalidTap(
                tapOffset,
                currentQuestion.coordinates,
                cardWidthDelegate.value.toDouble(),
                cardHeightDelegate.value.toDouble(),
                context,
                PlayWrongSoundAction(wrongResources, context)
            )
        }
    }
}
