/*
 * Decides what a single tap on the card means and updates the shared game state to match. The tap
 * is first tested with isTapInObject against the current question's coordinates. A hit on a new
 * object records its index, raises clickedCount, hands its coordinates to the view model and plays
 * a success sound. A repeat hit or a miss plays an error sound instead. Each branch that can play
 * a sound first stops any instruction audio.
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

/**
 * Handles a single card tap.
 *
 * This class grabs everything it needs when it's created, so responding to a tap
 * is as simple as calling invoke().
 */
internal class FindTheDifferenceTapHandler(
    private val dimensionsAvailable: MutableState<Boolean>,
    private val currentQuestion: ImageData,
    private val context: Context,
    private val clickedCardIndices: SnapshotStateList<Int>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val findTheDifferenceModel: FindTheDifferenceViewModel,
    private val isPlaying: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val clickedCount: MutableState<Int>,
    private val soundResources: List<Int>,
    private val wrongResources: List<Int>
) : (Offset) -> Unit {

    override fun invoke(tapPosition: Offset) {
        val dimensionsReady = dimensionsAvailable.value
        // Taps are ignored until the card size is known, because the hit test below depends on
        // cardWidth and cardHeight.
        if (!dimensionsReady) return
        // The helper receives a copy of the selected indices, so it cannot change
        // clickedCardIndices. In the result, the first value says whether the tap hit, and the
        // second gives the coordinate index.
        val result = isTapInObject(
            tapPosition,
            currentQuestion.coordinates,
            cardWidth.value.toDouble(),
            cardHeight.value.toDouble(),
            context,
            clickedCardIndices.toMutableSet()
        )
        val cardIndex = result.second

        if (result.first) {
            // A hit with no index is dropped silently: no audio is stopped and no sound plays.
            if (cardIndex != null) {
                val alreadySelected = clickedCardIndices.contains(cardIndex)
                // Tapping an object that was already found counts as a wrong tap and leaves all
                // state unchanged.
                if (!alreadySelected) {
                    stopInstructionAudioIfPlaying(isPlaying, mediaPlayer)
                    clickedCardIndices.add(cardIndex)
                    clickedCount.value++

                    val correctCard = currentQuestion.coordinates[cardIndex]
                    findTheDifferenceModel.addClickedObject(correctCard)
                    playMoveSound(soundResources, context)
                } else {
                    stopInstructionAudioIfPlaying(isPlaying, mediaPlayer)
                    playErrorSound(wrongResources, context)
                }
            }
        } else {
            // On a miss, instruction audio is stopped even if the helper below never calls the
            // lambda that plays the error sound.
            stopInstructionAudioIfPlaying(isPlaying, mediaPlayer)
            playErrorIfInvalidTap(
                tapPosition,
                currentQuestion.coordinates,
                cardWidth.value.toDouble(),
                cardHeight.value.toDouble(),
                context
            ) {
                playErrorSound(wrongResources, context)
            }
        }
    }
}
