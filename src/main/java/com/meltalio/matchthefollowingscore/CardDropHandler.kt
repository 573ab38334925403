/*
 * Ends a drag: it finds the opposite-column card under the drop point, asks the view model whether
 * the pair matches, records a match with a connection and sound or plays an error sound, and then
 * clears the drag state.
 */
package com.meltalio.matchthefollowingscore

import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.Pair

internal class CardDropHandler(
    val isLeftColumn: Boolean,
    val leftCardBounds: SnapshotStateMap<Int, Rect>,
    val originalIndex: Int,
    val rightCardBounds: SnapshotStateMap<Int, Rect>,
    val questionViewModel: MatchTheFollowingsViewModel,
    val connections: SnapshotStateList<Pair<Int, Int>>,
    val draggedLeftIndex: MutableState<Int>,
    val draggedRightIndex: MutableState<Int>,
    val dragOffset: MutableState<Offset>,
    val soundResources: List<Int>,
    val context: Context,
    val wrongResources: List<Int>
) : Function0<Unit> {
    override fun invoke() {
        val startBounds = if (isLeftColumn) leftCardBounds[originalIndex] else rightCardBounds[originalIndex]
        // The drop point is the dragged card's center plus the total drag: center (100,50) plus
        // offset (300,20) gives (400,70); a card with no recorded bounds starts from Offset.Zero.
        val dropPoint = (startBounds?.center ?: Offset.Zero) + dragOffset.value
        val targetBounds = if (isLeftColumn) rightCardBounds else leftCardBounds

        // The first rect containing the point wins; this is null when the drop lands on no card.
        val dropIndex =
            targetBounds.entries.firstOrNull { (_, bounds) -> bounds.contains(dropPoint) }?.key

        if (dropIndex != null) {
            val validity = questionViewModel.handleCardClick(
                dropIndex,
                if (isLeftColumn) "choicePath" else "imagePath"
            )
            // The dragged card's index keys the match and comes first in the connection pair,
            // whichever column it is in.
            if (validity == MatchResult.MATCH) {
                questionViewModel.matchedPairs[originalIndex] = dropIndex
                connections.add(Pair(originalIndex, dropIndex))
                playMoveSound(soundResources, context)
            } else if (validity == MatchResult.MISMATCH) {
                playErrorSound(wrongResources, context)
            }
        }

        // This runs whether or not a card was hit, so the next drag starts from zero; -1 marks
        // that no card is dragged.
        dragOffset.value = Offset.Zero
        if (isLeftColumn) draggedLeftIndex.value = -1 else draggedRightIndex.value = -1
    }
}
