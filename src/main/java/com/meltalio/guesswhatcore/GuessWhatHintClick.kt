/*
 * Handles a press of the hint button as a no-argument callback that reads and writes the Compose
 * state it is built with. While fewer than three hints are used and tries remain, each press
 * spends one hint and one try. It then fills the leftmost blank of the masked answer through
 * replaceChar and marks the matching letter card as used. Once three hints are used or tries reach
 * zero, a press instead writes the full uppercase answer, flags it as revealed with cards hidden,
 * and recolours every letter card at once.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Question
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import java.util.Locale

/**
 * Each colour list and the clicked-state list are indexed like alphabetChoices, so each must be at
 * least as long as alphabetChoices.
 */
internal class GuessWhatHintClick(
    private val currentQuestion: Question,
    private val backgroundColors: MutableState<List<Color>>,
    private val borderColors: MutableState<List<Color>>,
    private val textColors: MutableState<List<Color>>,
    private val clickedStates: MutableState<List<Boolean>>,
    private val alphabetChoices: List<Char>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>,
    private val hintClickCount: MutableState<Int>,
    private val remainingTries: MutableState<Int>,
    private val underscores: MutableState<String>,
    private val isRevealed: MutableState<Boolean>,
    private val hideCards: MutableState<Boolean>,
    private val correctColor: Color,
    private val defaultColor: Color,
    private val clickedPositions: MutableSet<Int>,
    private val incorrectClicks: Set<Int>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val wrongColor: Color,
) : () -> Unit {
    override fun invoke() {

        // Audio is stopped before either branch, so any playing clip ends whatever the press does.
        stopAudio(mediaPlayer, isPlaying)
        // Handle hint button click logic
        if (getHintClickCount(hintClickCount) == 3 || getRemainingTries(remainingTries) == 0) {
            // Reveal the whole answer and mark isRevealed as true
            setUnderscores(underscores, currentQuestion.correct.uppercase(Locale.getDefault()))
            setIsRevealed(isRevealed, true)
            setHideCards(hideCards, true)

            // In the reveal state the underscores value holds the bare answer, so a choice counts
            // as correct when its uppercase letter occurs anywhere in it; for the answer CAT,
            // cards C, A and T get correctColor and all others white.
            backgroundColors.value = backgroundColors.value.mapIndexed { index, _ ->
                if (getUnderscores(underscores).contains(alphabetChoices[index].uppercaseChar())) correctColor else Color.White
            }
            // Each list is copied, changed and assigned back, since assigning a new value to the
            // MutableState is what notifies its readers.
            borderColors.value = borderColors.value.toMutableList().also {
                for (i in alphabetChoices.indices) {
                    it[i] =
                        if (getUnderscores(underscores).contains(alphabetChoices[i].uppercaseChar())) Color.Transparent else defaultColor
                }
            }

            textColors.value = textColors.value.toMutableList().also {
                for (i in alphabetChoices.indices) {
                    it[i] =
                        if (getUnderscores(underscores).contains(alphabetChoices[i].uppercaseChar())) Color.White else Color.DarkGray
                }
            }

            // Cards whose letter is in the answer become clicked, and every other card is set back
            // to unclicked.
            clickedStates.value = clickedStates.value.toMutableList().also {
                for (i in alphabetChoices.indices) {
                    it[i] = (getUnderscores(underscores).contains(alphabetChoices[i].uppercaseChar()))
                }
            }



        } else {
            // The counters move before a blank is looked for, so a press spends a hint and a try
            // even when no blank is left to fill.
            setHintClickCount(hintClickCount, getHintClickCount(hintClickCount) + 1)
            setRemainingTries(remainingTries, getRemainingTries(remainingTries) - 1)
            // Find the first underscore in the `underscores` state
            val nextUnderscoreIndex = getUnderscores(underscores).indexOf('_')
            // The masked string puts one space between slots, so slot n sits at index 2n; the
            // first blank of "C _ _" is at index 2 and maps to answer position 1.
            val underscorePosition = nextUnderscoreIndex / 2 // Map to question's character position

            if (nextUnderscoreIndex != -1 && underscorePosition in currentQuestion.correct.indices) {
                val hiddenChar =
                    currentQuestion.correct.uppercase(Locale.getDefault())[underscorePosition] // Character to fill
                // indexOf gives -1 when the uppercase letter is not among the choices, and then
                // replaceChar and the card updates below are skipped.
                val hiddenIndex = alphabetChoices.indexOf(hiddenChar) // Index in alphabetChoices

                if (hiddenIndex != -1) {
                    // Replace the underscore in `underscores` with the hidden character
                    replaceChar(
                        currentQuestion,
                        backgroundColors,
                        clickedPositions,
                        incorrectClicks,
                        underscores,
                        correctColor,
                        soundResources,
                        context,
                        isRevealed,
                        remainingTries,
                        wrongResources,
                        wrongColor,
                        hiddenChar.toString(),
                        hiddenIndex
                    )

                    // Update UI for the corresponding choice
                    borderColors.value = borderColors.value.toMutableList().also {
                        it[hiddenIndex] = Color.Transparent // Hide border for selected choice
                    }
                    textColors.value = textColors.value.toMutableList().also {
                        it[hiddenIndex] = Color.White // Change text color
                    }
                    clickedStates.value = clickedStates.value.toMutableList().also {
                        it[hiddenIndex] = true // Mark as clicked
                    }

                }

                // Play the error sound once the third hint is used
                if (getHintClickCount(hintClickCount) == 3) {
                    // This check runs after the increment above and only when a blank was found,
                    // so the sound plays on the press that uses the third hint.
                    playErrorSound(wrongResources, context)
                }
            }
        }

    }

}
