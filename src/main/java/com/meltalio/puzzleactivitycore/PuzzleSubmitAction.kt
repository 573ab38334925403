/*
 * Handles a press of the submit or next button. It stops any playing audio and checks whether
 * every piece is matched. On success it either ends the game or resets the per-question state and
 * asks the view model for the next question.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece
import Util.PuzzleScreens
import Util.PuzzleViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavController

fun puzzleSubmitAction(
    shuffledPieces: MutableState<List<PuzzlePiece>>,
    isLastQuestion: Boolean,
    navController: NavController,
    draggedItemIndex: MutableState<Int>,
    dragOffset: MutableState<Offset>,
    allCardsMatched: MutableState<Boolean>,
    completePlayedAudio: MutableState<Boolean>,
    puzzleViewModel: PuzzleViewModel,
    context: Context,
    mediaPlayerState: MutableState<MediaPlayer?>,
    isPlayingState: MutableState<Boolean>
) {
    // Playback stops first on every press, including the case where the answer is rejected.
    stopAudio(mediaPlayerState, isPlayingState)
    // A single unmatched piece only shows a toast and changes no other state. An empty list has no
    // unmatched piece, so it counts as solved.
    if (shuffledPieces.value.any { !it.isMatched }) {
        Toast.makeText(context, "Try again for correct answer", Toast.LENGTH_SHORT).show()
    } else {
        if (isLastQuestion) {
            // On the last question the drag, match and audio states are left as they are.
            navController.navigate(PuzzleScreens.EndScreen.route)
        } else {
            // The drag index goes back to -1, which lies outside every valid position, and the
            // offset goes back to zero. This happens before nextQuestion, so the new question
            // starts clean.
            draggedItemIndex.value = -1
            dragOffset.value = Offset.Zero
            allCardsMatched.value = false
            completePlayedAudio.value = false
            puzzleViewModel.nextQuestion()
        }
    }
}
