/*
 * Lays out the puzzle question screen in a full-size white ConstraintLayout and publishes a
 * constraint snapshot after each composition. Each run writes contentTracker and marks
 * compositionSource as Content if it was still Unknown. It then resets the shared scope and passes
 * every state holder, callback and resource to PuzzleQuestionScreen. A SideEffect then clones
 * scope.containerObject into a RawConstraintSet. The first time, that set fills start and end; on
 * later runs it is sent on the channel to whatever reads from it.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle

import Util.PuzzleViewModel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController

import kotlinx.coroutines.channels.Channel

/**
 * Holds the state handles, callbacks and resources for one puzzle screen. The MutableState and map
 * fields are references shared with whoever built this object, so writes made here or inside
 * PuzzleQuestionScreen are visible to that caller too.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Long,
    private val isLandscape: Boolean,
    private val isPlaying: MutableState<Boolean>,
    private val onPuzzleComplete: OnPuzzleComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val puzzle: Puzzle,
    private val audioFilePath: String,
    private val isFoldable: State<Boolean>,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val imageBitmap: Bitmap,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
    private val shuffledPieces: MutableState<List<PuzzlePiece>>,
    private val completePlayedAudio: MutableState<Boolean>,
    private val audioCompletePuzzle: String,
    private val numberRows: Int,
    private val allCardsMatched: MutableState<Boolean>,
    private val draggedItemIndex: MutableState<Int?>,
    private val soundResources: List<String>,
    private val context: Context,
    private val wrongResources: List<String>,
    private val itemCoordinates: SnapshotStateMap<Int, Offset>,
    private val dragOffset: MutableState<Offset?>,
    private val puzzleViewModel: PuzzleViewModel,
    private val shuffledQuestions: List<Question>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        val value: Unit = Unit

        contentTracker.value = value
        // The source only moves from Unknown to Content; any other value already set is left
        // unchanged.
        if (this.compositionSource.value == CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Clears what the shared scope collected in the previous pass, so the later clone of
        // containerObject starts from a freshly reset scope.
        scope.reset()
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().background(Color.White)
        ) {
            // This call receives the inner ConstraintLayout's scope as this, not the scope field,
            // so its constraints are declared on this layout's own scope.
            PuzzleQuestionScreen(
                scope = this,
                itemCoordinates = itemCoordinates,
                draggedItemIndex = draggedItemIndex,
                dragOffset = dragOffset,
                puzzle = puzzle,
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                shuffledPieces = shuffledPieces,
                isLargeScreen = isLargeScreen,
                isLandscape = isLandscape,
                isPlaying = isPlaying,
                mediaPlayer = mediaPlayer,
                onPuzzleComplete = onPuzzleComplete,
                audioFilePath = audioFilePath,
                puzzleViewModel = puzzleViewModel,
                allCardsMatched = allCardsMatched,
                completePlayedAudio = completePlayedAudio,
                audioCompletePuzzle = audioCompletePuzzle,
                dimensionsAvailable = dimensionsAvailable,
                mDefaultColor = mDefaultColor,
                imageBitmap = imageBitmap,
                numberRows = numberRows,
                shuffledQuestions = shuffledQuestions,
                navController = navController,
                soundResources = soundResources,
                wrongResources = wrongResources,
                isFoldable = isFoldable,
                context = context
            )
        }
        // SideEffect runs only after a composition has been applied, so start, end and the channel
        // are written from committed state rather than in the middle of composing.
        SideEffect {
            // Cloning gives the snapshot its own copy, which is not changed when the scope is
            // reset and refilled on the next pass.
            val set = RawConstraintSet(scope.containerObject.clone())
            // Once both ends are set, each later pass takes this branch. trySend does not suspend,
            // and if the channel cannot accept the set, that snapshot is dropped.
            if (start.value != null && end.value != null) {
                channel.trySend(set)
            } else {
                // On the first pass start and end become the same instance, so every later pass
                // takes the channel branch.
                start.value = set
                end.value = start.value
            }
        }
    }
}
