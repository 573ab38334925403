/*
 * Fills a lazy grid with the cards of one match-the-following question. The item count comes from
 * the two shuffled lists. The key builder and the item content builder both get the same lists and
 * the current question. Shared state goes only to the content builder: drag indices, connections,
 * card bounds, media player and grid size. Those mutable states and snapshot collections are
 * passed as references, so anything the item content writes into them is seen by whoever owns
 * them.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import kotlin.math.min

/**
 * Holds no state of its own: it stores each value given at construction and passes it on unchanged
 * on every invoke.
 */
class MatchTheFollowingsGridItems(
    private val shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    private val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    private val currentQuestion: Question,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val draggedLeftIndex: MutableState<Int?>,
    private val draggedRightIndex: MutableState<Int?>,
    private val connections: SnapshotStateList<Pair<Int, Int>>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val mPath: String,
    private val mMatchTheFollowing: Boolean,
    private val gridWidth: MutableState<Int>,
    private val gridHeight: MutableState<Int>,
) : Function1<LazyGridScope, Unit> {
    /**
     * With 4 choices and 5 images the count is min(4, 5) * 2 = 8, so the fifth image gets no cell.
     * If either list is empty, the grid gets no items at all.
     */
    override fun invoke(lazyHorizontalGrid: LazyGridScope) {
        // One cell per card on each side, so twice the shorter list
        lazyHorizontalGrid.items(
            count = min(
                shuffledChoicePathWithIndex.size,
                shuffledImagePathWithIndex.size
            ) * 2,
            key = gridItemKey(
                shuffledChoicePathWithIndex,
                shuffledImagePathWithIndex,
                currentQuestion
            ),
            itemContent = gridItemContent(
                shuffledChoicePathWithIndex,
                shuffledImagePathWithIndex,
                questionViewModel,
                draggedLeftIndex,
                draggedRightIndex,
                connections,
                soundResources,
                context,
                wrongResources,
                leftCardBounds,
                rightCardBounds,
                mediaPlayer,
                mPath,
                currentQuestion,
                mMatchTheFollowing,
                gridWidth,
                gridHeight
            )
        )

    }
}
