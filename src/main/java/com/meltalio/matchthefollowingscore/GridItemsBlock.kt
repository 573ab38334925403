/*
 * Fills a lazy grid with alternating left and right cards, pairing choice and image entries row by
 * row. Each item gets its key from GridItemKey and its content from GridItemContent.
 * GridItemContent receives the shared drag, bounds, connection, sound and media state, so every
 * card reads and writes the same maps and lists.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import kotlin.Pair

internal class GridItemsBlock(
    val shuffledChoicePathWithIndex: List<Pair<Int, String>>,
    val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    val currentQuestion: Question,
    val questionViewModel: MatchTheFollowingsViewModel,
    val draggedLeftIndex: MutableState<Int>,
    val draggedRightIndex: MutableState<Int>,
    val connections: SnapshotStateList<Pair<Int, Int>>,
    val soundResources: List<Int>,
    val context: Context,
    val wrongResources: List<Int>,
    val leftCardBounds: SnapshotStateMap<Int, Rect>,
    val rightCardBounds: SnapshotStateMap<Int, Rect>,
    val mediaPlayer: MutableState<MediaPlayer>,
    val mPath: String,
    val mMatchTheFollowing: Boolean,
    val gridWidth: MutableState<Int>,
    val gridHeight: MutableState<Int>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(p1: LazyGridScope) {
        // There are two items per row, capped by the shorter list: 4 choices and 3 images give 6
        // items, so the fourth choice is never shown.
        p1.items(
            count = minOf(
                shuffledChoicePathWithIndex.size,
                shuffledImagePathWithIndex.size
            ) * 2,
            key = GridItemKey(shuffledChoicePathWithIndex, shuffledImagePathWithIndex, currentQuestion),
            itemContent = composableLambdaInstance(
                -1702159830,
                true,
                GridItemContent(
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
        )
    }
}
