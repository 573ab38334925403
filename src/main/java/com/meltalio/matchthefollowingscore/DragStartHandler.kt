/*
 * Starts a drag: it stops playing audio, marks this card as dragged in its column's state, and
 * reports it to the view model with the given route, before CardDropHandler reports the drop
 * target.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchTheFollowingsViewModel
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class DragStartHandler(
    val isLeftColumn: Boolean,
    val draggedLeftIndex: MutableState<Int>,
    val originalIndex: Int,
    val draggedRightIndex: MutableState<Int>,
    val questionViewModel: MatchTheFollowingsViewModel,
    val route: String,
    val mediaPlayer: MutableState<MediaPlayer>
) : Function1<Offset, Unit> {
    /**
     * The start position is not used.
     */
    override fun invoke(p1: Offset) {
        stopAudio(mediaPlayer)
        if (isLeftColumn) draggedLeftIndex.value =
            originalIndex else draggedRightIndex.value = originalIndex
        questionViewModel.handleCardClick(
            originalIndex, route
        )
    }
}
