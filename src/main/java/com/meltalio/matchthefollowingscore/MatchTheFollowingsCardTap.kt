/*
 * Tap handler for one choice card, built with that card's original index and route; each tap first
 * calls stopAudio on the shared player state, then asks the view model to judge the click.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class MatchTheFollowingsCardTap(
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val originalIndex: Int,
    private val choiceRoute: String,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val soundResources: List<Int?>,
    private val context: Context,
    private val wrongResources: List<Int?>
) : (String) -> Unit {
    override fun invoke(choiceLabel: String) {
        stopAudio(mediaPlayerState)

        // The view model decides the outcome: MATCH plays from soundResources, MISMATCH from
        // wrongResources, and any other result plays nothing.
        when (questionViewModel.handleCardClick(originalIndex, choiceRoute)) {
            MatchResult.MATCH -> playMoveSound(soundResources, context)
            MatchResult.MISMATCH -> playErrorSound(wrongResources, context)
            else -> Unit
        }
    }
}
