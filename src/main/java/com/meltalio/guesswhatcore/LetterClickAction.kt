/*
 * Click handler for one letter button. It stops audio, recolours that letter's button, hands the
 * guess to replaceChar along with the question and shared game state, and finally marks the button
 * as clicked. Each list state is replaced with an edited copy rather than changed in place, so the
 * MutableState holder gets a new value and its Compose readers are notified. The sets and state
 * holders belong to the caller and are only passed through here.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class LetterClickAction(
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val letter: Char,
    private val index: Int,
    private val clickedStates: MutableState<List<Boolean>>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val isPlayingState: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val backgroundColors: MutableState<List<Color>>,
    private val clickedPositions: MutableSet<Int>,
    private val incorrectClicks: MutableSet<Int>,
    private val underscoresState: MutableState<String>,
    private val correctColor: Long,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isRevealedState: MutableState<Boolean>,
    private val remainingTriesState: MutableState<Int>,
    private val wrongResources: List<Int>,
    private val wrongColor: Long
) : () -> Unit {
    override fun invoke() {
        // Runs first, before any colour or game state changes for this click.
        stopAudio(mediaPlayerState, isPlayingState)

        // Update letter colors
        borderColors.value = borderColors.value.toMutableList().apply { this[index] = Color.Transparent }
        textColors.value = textColors.value.toMutableList().apply { this[index] = Color.White }

        // The letter is passed as a one-character string together with its position.
        replaceChar(
            currentQuestion,
            backgroundColors,
            clickedPositions,
            incorrectClicks,
            underscoresState,
            correctColor,
            soundResources,
            context,
            isRevealedState,
            remainingTriesState,
            wrongResources,
            wrongColor,
            letter.toString(),
            index
        )

        // Set last, after replaceChar has run. Assigning a new list, not mutating the old one, is
        // what lets readers of clickedStates see the change.
        clickedStates.value = clickedStates.value.toMutableList().also { it[index] = true }
    }
}
