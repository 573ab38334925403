/*
 * Acts as a card click callback: it stops the current audio, reports the card's original index and
 * route to the view model, then plays a sound picked by the match result.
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
    private val choiceRoute: String,
    private val mediaPlayerState: MutableState<MediaPlayer>,
    private val soundResources: List<@JvmSuppressWildcards Int>,
    private val context: Context,
    private val wrongResources: List<@JvmSuppressWildcards Int>,
) : (String) -> Unit {

    /**
     * The String argument is ignored, so the card is identified only by the constructor values.
     */
    override fun invoke(it: String) {
        stopAudio(mediaPlayerState)
        val result = questionViewModel.handleCardClick(originalIndex, choiceRoute)
        // Any other result plays nothing, although audio was already stopped.
        when (result) {
            MatchResult.MATCH -> {
                playMoveSound(soundResources, context)
            }
            MatchResult.MISMATCH -> {
                playErrorSound(wrongResources, context)
            }
            else -> Unit
        }
    }
}
