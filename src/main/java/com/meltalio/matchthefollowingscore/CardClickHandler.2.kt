/*
 * Turns a card click into sound feedback. The view model records the click using the card's
 * original index and this column's imageRoute. Its MatchResult then picks a sound from
 * soundResources on MATCH, from wrongResources on MISMATCH, and no sound for any other result.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class CardClickHandler(
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val originalIndex: Int,
    private val imageRoute: String,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>
) : (String) -> Unit {
    // Stops the current sound, then plays feedback for the result of the click
    override fun invoke(cardKey: String) {
        stopAudio(mediaPlayerDelegate)
        // The click is passed to the view model only after the current sound is stopped.
        val result = questionViewModel.handleCardClick(originalIndex, imageRoute)
        when (result) {
            MatchResult.MATCH -> {
                playMoveSound(soundResources, context)
            }

            MatchResult.MISMATCH -> {
                playErrorSound(wrongResources, context)
            }

            else -> {}
        }
    }
}
