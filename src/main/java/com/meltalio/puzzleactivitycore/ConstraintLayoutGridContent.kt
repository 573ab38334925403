/*
 * Composes the puzzle's ConstraintLayout content: a lazy grid of pieces and, once every piece is
 * matched, a card showing the whole image together with a completion-audio launch. Like the card
 * variants, it writes the shared content tracker and snapshots helpersHashCode before resetting
 * the scope. If declaring the children changed the helpers, it schedules onHelpersChanged. The
 * grid's item content is built by PuzzleGridItems, which receives the drag index, drag offset,
 * item coordinates, media player, sound lists and match states, so the grid and this composable
 * share those state holders.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutGridContent(private val
                                  contentTracker : MutableState<Unit>,
                                  private val scope :ConstraintLayoutScope,
                                  private val onHelpersChanged :
                                  Function0<Unit>,
                                  private val  shuffledPieces:MutableState<List<PuzzlePiece>>,
                                  private val isLargeScreen:Boolean,
                                  private val completePlayedAudio : MutableState<Boolean>,
                                  private val  audioCompletePuzzle:String,
                                  private val  isPlaying:MutableState<Boolean>,
                                  private val  numberRows:Int,
                                  private val  allCardsMatched : MutableState<Boolean>,
                                  private val  draggedItemIndex: MutableState<Int?>,
                                  private val  soundResources: List<Int>,
                                  private val  context : Context,
                                  private val  wrongResources: List<Int>,
                                  private val  imageBitmap: Bitmap,
                                  private val  mediaPlayer : MutableState<MediaPlayer?>,
                                  private val  itemCoordinates:SnapshotStateMap<Int, Offset>,
                                  private val  dragOffset: MutableState<Offset>

){
        @Composable
        operator fun invoke() {
            contentTracker.value = Unit
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            // Reading shuffledPieces.value here subscribes this composition to list changes. all()
            // returns true on an empty list, so an empty shuffledPieces shows the completed card.
            val allMatched = shuffledPieces.value.all { it.isMatched }
            if (allMatched) {
                Card(
                    modifier = Modifier
                        .fillMaxSize(),
                    shape = RoundedCornerShape(size = if (isLargeScreen) 4.dp else 2.dp),
                    border = null,
                    elevation = 2.dp
                ) {
                    GridCardImageContent(imageBitmap)

                }

                // The completePlayedAudio flag is handed to the launched block. With key1 = true,
                // recomposition does not restart the effect while this branch stays in
                // composition. If the branch leaves composition and re-enters while the flag is
                // still false, the effect launches again.
                if (!completePlayedAudio.value) {
                    LaunchedEffect(
                        key1 = true,
                        block = PlayCompletePuzzleAudio(
                            audioCompletePuzzle, completePlayedAudio,
                            mediaPlayer, isPlaying = isPlaying
                        )
                    )
                }
            }

            // The keys are the MutableState holders themselves, not their values, so a new value
            // inside shuffledPieces or draggedItemIndex does not rebuild the item lambda; only
            // passing a different holder does. itemCoordinates, mediaPlayer and dragOffset are not
            // keys, so replacing only those instances keeps the previously remembered lambda.
            val gridItems = remember(
                allCardsMatched, shuffledPieces, draggedItemIndex, isPlaying,
                soundResources, context, wrongResources, isLargeScreen
            ) {
                PuzzleGridItems(
                    allCardsMatched = allCardsMatched,
                    shuffledPieces = shuffledPieces,
                    draggedItemIndex = draggedItemIndex,
                    isPlaying = isPlaying,
                    soundResources = soundResources,
                    context = context, wrongResources = wrongResources,
                    isLargeScreen = isLargeScreen,
                    itemCoordinates = itemCoordinates,
                    mediaPlayer = mediaPlayer,
                    dragOffset = dragOffset
                )
            }

            // numberRows sets the column count: with numberRows = 3, GridCells.Fixed splits the
            // grid's width into three equal columns and items wrap onto further rows.
            LazyVerticalGrid(

                columns = GridCells.Fixed(numberRows),
                modifier = Modifier
                    .fillMaxSize(),
                content = gridItems
            )



            // Helpers changed while composing, so the constraints have to be applied again
            if (scope.helpersHashCode != helpersHashCode) {
                // Runs after composition commits, so the owner re-applies constraints only once
                // the new helpers are in place.
                SideEffect(effect = onHelpersChanged)
            }
        }
    }
