/*
 * Handles a card tap by stopping the current audio and asking the view model to resolve the tap
 * for this card's index and image route. It then plays a move sound on a match or an error sound
 * on a mismatch.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class CardClickHandler(
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val originalIndex: Int,
    private val imageRoute: String,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Audio is stopped before the result is known, so every tap cuts off the previous sound.
        stopAudio(mediaPlayerState)
        // Any result other than MATCH or MISMATCH plays no sound.
        when (questionViewModel.handleCardClick(originalIndex, imageRoute)) {
            MatchResult.MATCH ->
                playMoveSound(soundResources, context)

            MatchResult.MISMATCH ->
                playErrorSound(wrongResources, context)

            else -> Unit
        }
    }
}
