/*
 * Runs when the user submits an answer, and is passed around as a plain `() -> Unit` click
 * handler. It first stops and drops the question audio player, then checks the blanks string held
 * in `underscoresState`. If any blank is left, it only shows a toast. Once every blank is filled,
 * it either navigates to the end screen on the last question or advances the view model and resets
 * the shared Compose state for the next word.
 */
package com.meltalio.spellingmastercore

import SpellingmasterModel.SpellingMasterQuestion
import Util.SpellingMasterScreens
import Util.SpellingMasterViewModel
import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

/**
 * Handles the logic for when user clicks "Check Answer".
 */
internal class CheckAnswerAction(
    private val context: Context,
    private val isLastQuestion: Boolean,
    private val navController: NavController,
    private val questionViewModel: SpellingMasterViewModel,
    private val hasPlayedAudio: MutableState<Boolean>,
    private val clickedPositions: MutableSet<Int>,
    private val backgroundColors: MutableState<List<Color>>,
    private val alphabetChoices: List<Char>,
    private val questions: List<SpellingMasterQuestion>,
    private val filledCounts: SnapshotStateMap<Char, Int>,
    private val questionPlayerState: MutableState<MediaPlayer?>,
    private val underscoresState: MutableState<String>,
    private val currentIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Stop and release the audio player when submitting an answer
        questionPlayerState.value?.stop()
        questionPlayerState.value?.release()
        // Clearing the reference means a repeated submit skips stop and release on a player that
        // has already been released.
        questionPlayerState.value = null

        val underscores = underscoresState.value
        // Any '_' still present means at least one letter slot is empty, and nothing else is
        // changed.
        if (underscores.contains('_')) {
            Toast.makeText(context, "Try again for correct answer",Toast.LENGTH_SHORT).show()
        } else {
            if (isLastQuestion) {
                navController.navigate(SpellingMasterScreens.EndScreen.route)
            } else {
                // Must run before the underscores are rebuilt below, since that step reads the
                // updated `questionIndex`.
                questionViewModel.nextQuestion()
                hasPlayedAudio.value = false
                currentIndexState.value = 0
                clickedPositions.clear()
                // One white entry per alphabet choice keeps the list the same length as the grid,
                // which indexes it by choice position.
                backgroundColors.value =
                    alphabetChoices.indices.map { Color.White }
                // One '_' per character of the correct word of the question just moved to,
                // space-separated, e.g. "cat" gives "_ _ _".
                underscoresState.value = questions[questionViewModel.questionIndex].correct
                    .map { '_' }
                    .joinToString(" ")
                // Per-letter tallies restart at zero for the new word.
                filledCounts.clear()
            }
        }
    }
}
