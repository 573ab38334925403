/*
 * Selection callback that stops any playing audio first and then toggles the selection state at
 * the index fixed at construction. The choice text it receives is ignored.
 */
package com.meltalio.funwithwordscore

import Util.FunWithWordsViewModel
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class StopAudioAndToggleSelection (
        private val questionViewModel: FunWithWordsViewModel,
        private val index: Int,
        private val mediaPlayer: MutableState<MediaPlayer?>,
        private val isAudioPlaying: MutableState<Boolean>
    ): (String) -> Unit {
        override fun invoke(choiceText: String) {
            stopAudio(mediaPlayer, isAudioPlaying)  // Stop audio when the user selects
            questionViewModel.toggleSelectionState(index)
        }
    }
