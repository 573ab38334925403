/*
 * Handles a tap on one answer option of a fill-in-the-blank question. A correct option plays a
 * sound, writes the choice into the blanks and locks selection. A wrong option only plays an error
 * sound. The lock, the rewritten text and the correct-card flag are MutableState holders shared
 * with the caller, so the UI sees every change.
 */
package com.meltalio.fillintheblankscore

import MivaVan.Option
import MivaVan.Question

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

class ChoiceSelectedHandler(
    private val isSelectionLocked: MutableState<Boolean>,
    private val currentQuestion: Question,
    private val option: Option,
    private val modifiedTextParts: MutableState<List<String>>,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer>,
    private val isAudioPlayingDelegate: MutableState<Boolean>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>
) : (String) -> Unit {
    override fun invoke(selectedChoice: String) {
        // Audio is stopped on every tap, before the lock is checked.
        stopAudio(mediaPlayerDelegate, isAudioPlayingDelegate)
        if (!isSelectionLocked.value) {
            // The option is judged by its position in the choices list, compared with the
            // question's correct index.
            if (currentQuestion.choices.indexOf(option) == currentQuestion.correct) {
                playMoveSound(soundResources, context)
                // Fill the blank part with the chosen answer in bold
                modifiedTextParts.value = currentQuestion.textParts.map { part ->
                    if (part.isBlank()) "<b>$selectedChoice</b>" else part
                }
                isSelectionLocked.value = true
                isCorrectCardSelected.value = true
            } else {
                playErrorSound(wrongResources, context)
            }
        } else {
            // Once selection is locked, any further tap clears the correct-card flag instead of
            // checking the answer again.
            isCorrectCardSelected.value = false
        }
    }
}
