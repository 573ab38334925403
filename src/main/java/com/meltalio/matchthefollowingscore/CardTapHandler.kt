/*
 * Handles a tap on a card: it stops audio through the shared player state, marks the tapped card's
 * original index as the dragged index for its own column, then passes that index and the route to
 * the view model.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchTheFollowingsViewModel

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class CardTapHandler(
    private val isLeftColumn: Boolean,
    private val draggedLeftIndex: MutableState<Int>,
    private val originalIndex: Int,
    private val draggedRightIndex: MutableState<Int>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val route: String,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        stopAudio(mediaPlayer)
        if (isLeftColumn) {
            draggedLeftIndex.value = originalIndex
        } else {
            draggedRightIndex.value = originalIndex
        }
        questionViewModel.handleCardClick(originalIndex, route)
    }
}
