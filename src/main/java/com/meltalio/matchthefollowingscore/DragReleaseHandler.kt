/*
 * Finishes a drag: it works out the drop point, finds a card in the opposite column under it, and
 * asks the view model whether the pair matches. A match is recorded in the view model's matched
 * pairs and in the connection list, and a move sound plays; a mismatch plays an error sound. In
 * every case the drag offset and this column's dragged index are reset afterwards.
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

private class DragReleaseHandler(
    private val isLeftColumn: Boolean,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val originalIndex: Int,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val connections: SnapshotStateList<Pair<Int, Int>>,
    private val draggedLeftIndex: MutableState<Int>,
    private val draggedRightIndex: MutableState<Int>,
    private val dragOffset: MutableState<Offset>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>
) : () -> Unit {

    override fun invoke() {
        val draggedRect = if (isLeftColumn) leftCardBounds[originalIndex] else rightCardBounds[originalIndex]
        // The drop point is the card's recorded centre plus the total drag travel, falling back to
        // the origin when no bounds exist; a centre at (100, 200) dragged by (250, 10) drops at
        // (350, 210).
        val dropPoint = (draggedRect?.center ?: Offset.Zero) + dragOffset.value

        val target = if (isLeftColumn) rightCardBounds else leftCardBounds
        // If the point lies inside several rects, the first entry in the map's iteration order
        // wins.
        val hitTarget = target.entries.firstOrNull { it.value.contains(dropPoint) }?.key

        if (hitTarget != null) {
            val result = questionViewModel.handleCardClick(
                hitTarget,
                if (isLeftColumn) "choicePath" else "imagePath"
            )
            when (result) {
                MatchResult.MATCH -> {
                    questionViewModel.matchedPairs[originalIndex] = hitTarget
                    connections.add(originalIndex to hitTarget)
                    playMoveSound(soundResources, context)
                }
                MatchResult.MISMATCH -> {
                    playErrorSound(wrongResources, context)
                }
                else -> {}
            }
        } else {
            // A drop outside every opposite card clears the selections instead of scoring a pair.
            questionViewModel.resetSelections()
        }
        dragOffset.value = Offset.Zero
        if (isLeftColumn) draggedLeftIndex.value = -1 else draggedRightIndex.value = -1
    }
}
