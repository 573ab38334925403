/*
 * Renders one cell of a two-column matching grid as a card that can be dragged and clicked. The
 * constructor holds the state that every cell shares: the drag indices, the connection list, the
 * bounds maps for each side, the media player and the grid size. invoke runs once per grid index
 * and picks a left or right card from that index. On each layout pass the cell hands its bounds
 * maps to cardBoundsReporter. While the card is unmatched, drag events go to the handler
 * functions, and clicks go to the view model, whose result chooses a sound.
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
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * The lists, maps and MutableState fields are shared with the caller, so every cell reads and
 * writes the same drag and bounds state.
 */
class MatchTheFollowingsGridItem(
    private val shuffledChoicePathWithIndex: MutableList<Pair<Int, String>>,
    private val shuffledImagePathWithIndex: MutableList<Pair<Int, String>>,
    private val questionViewModel: MatchTheFollowingsViewModel,
    private val draggedLeftIndex: MutableState<Int>,
    private val draggedRightIndex: MutableState<Int>,
    private val connections: SnapshotStateList<Pair<Int, Int>>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val mPath: String,
    private val currentQuestion: Question,
    private val mMatchTheFollowing: Boolean,
    private val gridWidth: MutableState<Int>,
    private val gridHeight: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Even grid indices are left cards and odd ones are right cards; index 4 gives
        // shuffledChoicePathWithIndex[2] and index 5 gives shuffledImagePathWithIndex[2], so each
        // row holds one card from each list.
        val isLeft = index % 2 == 0
        val (idx, path) = if (isLeft) {
            shuffledChoicePathWithIndex[index / 2]
        } else {
            shuffledImagePathWithIndex[index / 2]
        }

        // The key tells the view model which side a click or drag came from, and it is passed as
        // it stands.
        val key = if (isLeft) "imagePath" else "choicePath"
        // idx is the card's index before shuffling, so the label shows its unshuffled position
        // plus one; idx 0 shows "1".
        val cardNumber = (idx + 1).toString()
        val isMatched = if (isLeft) questionViewModel.isLeftMatched(idx) else questionViewModel.isRightMatched(idx)
        // This per-cell drag offset is remembered across recompositions and shared with the drag
        // handlers, which move or reset it.
        val cardOffset = remember { mutableStateOf(Offset.Zero) }

        // zIndex is 1 only when this card's idx equals the dragged index for its side, so the card
        // being dragged draws above its neighbours.
        val modifier = Modifier
            .onGloballyPositioned(cardBoundsReporter(isLeft, leftCardBounds, idx, rightCardBounds))
            .offset { IntOffset(cardOffset.value.x.roundToInt(), cardOffset.value.y.roundToInt()) } // uses trailing lambda
            .zIndex(if (if (isLeft) draggedLeftIndex.value != idx else draggedRightIndex.value != idx) 0f else 1f)

        // Matched cards keep the pointer input but no longer react to drags
        val modfierWithGesture = modifier.pointerInput(isMatched, idx) {
            // Keying pointerInput on isMatched restarts the gesture block when the match state
            // changes, and after a match no drag detector is installed.
            if (!isMatched) {
                detectDragGestures(
                    dragStartHandler(isLeft, draggedLeftIndex, idx, draggedRightIndex, questionViewModel, key, mediaPlayer),
                    dragEndHandler(isLeft, leftCardBounds, idx, rightCardBounds, questionViewModel, connections, draggedLeftIndex, draggedRightIndex, cardOffset, soundResources, context, wrongResources),
                    dragCancelHandler(isLeft, draggedLeftIndex, draggedRightIndex, cardOffset),
                    dragHandler(cardOffset)
                )
            }
        }
        Box(modifier = modfierWithGesture) {
                MatchTheFollowingsImageCard(
                    path = path,
                    currentPlayingPath = mPath,
                    explanationImageUrl = path,
                    currentQuestion = currentQuestion,
                    backgroundColor = Color.White,
                    onClick = {
                        stopAudio(mediaPlayer)
                        when (questionViewModel.handleCardClick(idx, key)) {
                            // Only MATCH and MISMATCH play a sound; any other result is silent.
                            MatchResult.MATCH -> playMoveSound(soundResources, context)
                            MatchResult.MISMATCH -> playErrorSound(wrongResources, context)
                            else -> {}
                        }
                    },
                    cardNumber = cardNumber,
                    isMatched = questionViewModel.matchedCards.contains(idx),
                    isClickable = questionViewModel.isCardClickable(idx, key),
                    gridWidth = readGridWidth(gridWidth),
                    gridHeight = readGridHeight(gridHeight),
                    isTransliteration = mMatchTheFollowing,
                )
        }
    }
}
