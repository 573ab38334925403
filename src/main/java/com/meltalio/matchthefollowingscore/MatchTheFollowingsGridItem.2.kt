/*
 * Renders one cell of a two-column matching grid, which the player can either tap or drag onto a
 * card in the opposite column. Each cell records its on-screen bounds into shared per-column maps
 * keyed by original index. A drop tests the drag's end point against the other column's map, so
 * every visible card must have been laid out at least once before its bounds can be hit. Drag
 * state is shared among all cells through draggedLeftIndex, draggedRightIndex and connections, and
 * correctness is decided by the view model. Taps take a separate path through the card's click
 * callback.
 */
package com.meltalio.matchthefollowingscore

import LorvaLin.Question
import LanmeNex.MatchResult
import LanmeNex.MatchTheFollowingsImageCard
import LanmeNex.MatchTheFollowingsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * Holds no state of its own; every mutable value is passed in and shared with the other cells of
 * the same grid, so a change made by one cell's drag is seen by all of them.
 */
internal class MatchTheFollowingsGridItem(
    val shuffledChoicePathWithIndex: List<Pair<Int, String>>,val shuffledImagePathWithIndex: List<Pair<Int, String>>,
    val questionViewModel: MatchTheFollowingsViewModel,val draggedLeftIndex: MutableState<Int>,
    val draggedRightIndex: MutableState<Int>,
    val connections: SnapshotStateList<Pair<Int, Int>>,val soundResources: List<Int>,
    val context: Context,val wrongResources: List<Int>,
    val leftCardBounds: SnapshotStateMap<Int, Rect>, val rightCardBounds: SnapshotStateMap<Int, Rect>,
    val mediaPlayer: MutableState<MediaPlayer?>,
    val mPath: String,val currentQuestion: Question,val mMatchTheFollowing: Boolean,
    val gridWidth: MutableState<Int>, val gridHeight: MutableState<Int>
    ) {
    @Composable
    operator fun invoke(index: Int) {
        // Even grid positions show the left column, odd ones the right column
        val actualIndex=index/2
        // For example, index 5 gives actualIndex 2 and an odd remainder, so the cell shows the
        // third entry of shuffledImagePathWithIndex in the right column.
        val isLeftColumn=index%2==0
        val (originalIndex,path)=
            (if (isLeftColumn) shuffledChoicePathWithIndex else shuffledImagePathWithIndex).get(actualIndex)
        val side=if (isLeftColumn)"imagePath" else "choicePath"
        // Labels use the unshuffled position, so the pair (0, path) is shown as "1" wherever the
        // shuffle placed it.
        val optionText=(originalIndex+1).toString()

        val isMatched=if (isLeftColumn)
        {
        questionViewModel.isLeftMatched(originalIndex)
    }
        else questionViewModel.isRightMatched(originalIndex)
        // The offset is kept per cell and is reset to zero at the end of every drag, so the card
        // snaps back to its grid slot whether or not a match was made.
        var dragOffset by remember { mutableStateOf(Offset.Zero) }

        Box (
            modifier= Modifier
                .onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInRoot()
                    // Bounds are recorded before the offset modifier is applied, so they describe
                    // the card's resting position; onDragEnd adds dragOffset to them itself.
                    if (isLeftColumn) leftCardBounds[originalIndex] = bounds
                    else rightCardBounds[originalIndex] = bounds
                }
                .offset { IntOffset(dragOffset.x.roundToInt(), dragOffset.y.roundToInt()) }
                .zIndex(
                    if (
                        if (isLeftColumn) draggedLeftIndex.value ==
                        originalIndex else draggedRightIndex.value==
                        originalIndex)
                            1.0f
                        else 0.0f
                )
                .pointerInput(isMatched, originalIndex) {
                        // The pointerInput keys make the gesture block restart once a card becomes
                        // matched, which removes its drag handling.
                        if (!isMatched) {
                            detectDragGestures (
                                onDragStart ={
                                    if (isLeftColumn) draggedLeftIndex.value=originalIndex
                                    else draggedRightIndex.value=originalIndex
                                   questionViewModel.handleCardClick(originalIndex, side)
                                    stopAudio(mediaPlayer)
                                },
                                onDragEnd ={
                                   val currentCenter=if (isLeftColumn) {
                                       leftCardBounds.get(originalIndex)?.center
                                   }
                                   else{
                                       rightCardBounds.get(originalIndex)?.center
                                   }

                                    currentCenter?.let {
                                        // A drop counts only when the dragged card's centre, moved
                                        // by the accumulated offset, falls inside a target card,
                                        // not whenever any edge overlaps it.
                                        val endPoint=it+dragOffset
                                        val correspondingBounds=if (isLeftColumn) rightCardBounds
                                        else leftCardBounds

                                        // If rectangles overlap, the first entry in the map's
                                        // iteration order wins.
                                        val dropTarget=correspondingBounds.entries.firstOrNull{
                                            entry->
                                           entry.value.contains(endPoint)
                                        }?.key
                                        dropTarget?.let{ target ->
                                            val leftIndex=if (isLeftColumn) originalIndex else target
                                            // Whichever column the drag started from, the pair is
                                            // normalised to (left, right), which is the order that
                                            // connections and handleConnectCards expect.
                                            val rightIndex=if (!isLeftColumn) originalIndex else target

                                            // A connection is attempted only when neither index is
                                            // already matched and neither end is already used by
                                            // an existing line. Otherwise the drop is ignored and
                                            // no sound plays.
                                            if (
                                                leftIndex !in questionViewModel
                                                    .matchedCards &&
                                                rightIndex !in questionViewModel
                                                    .matchedCards &&
                                                connections.none { pair ->
                                                    pair.first == leftIndex || pair.second == rightIndex
                                                })
                                            {
                                                if (questionViewModel.
                                                handleConnectCards(leftIndex, rightIndex))
                                                {
                                                    // The line is added only after the view model
                                                    // accepts the pair, so connections holds only
                                                    // correct matches.
                                                    connections.add(Pair(leftIndex, rightIndex))
                                                    playMoveSound(soundResources, context)
                                                }
                                                else{
                                                    // A wrong pairing plays the error sound but leaves
                                                    // connections and both cards unchanged.
                                                    playErrorSound(wrongResources, context)
                                                }
                                            }
                                        }

                                    }
                                    draggedLeftIndex.value=-1
                                    draggedRightIndex.value=-1
                                    dragOffset=Offset.Zero
                                },
                                onDragCancel ={
                                    if (isLeftColumn) draggedLeftIndex.value=-1
                                    else draggedRightIndex.value=-1
                                    dragOffset=Offset.Zero
                                },
                                onDrag ={ change, dragAmount ->
                                    change.consume()
                                    dragOffset=dragOffset+dragAmount

                                }
                            )
                        }
                    },
            contentAlignment =Alignment.TopStart
        ){

            // The same path is passed in two argument positions.
            MatchTheFollowingsImageCard(
                path, mPath, path,
                currentQuestion, Color.White,
                {
                    // Any playing clip is stopped before the click is judged, so the new feedback
                    // sound does not overlap it.
                    stopAudio(mediaPlayer)
                    when(questionViewModel
                        .handleCardClick(originalIndex, side))
                    {
                        // Results other than MATCH and MISMATCH stay silent.
                        MatchResult.MATCH->playMoveSound(soundResources,context)
                        MatchResult.MISMATCH->playErrorSound(wrongResources,context)

                        else->Unit
                    }
                },
                optionText,
                questionViewModel.matchedCards.contains(originalIndex),
                questionViewModel.isCardClickable(originalIndex, side),
                gridWidth.value,
                gridHeight.value,
                mMatchTheFollowing
            )

        }

    }
}
