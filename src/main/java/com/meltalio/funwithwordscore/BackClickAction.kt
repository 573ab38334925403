/*
 * Back-press handler that stops audio through the shared player and playing flag, then reports the
 * back click to the completion listener.
 */
package com.meltalio.funwithwordscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class BackClickAction(
    private val onFunWithWordsComplete: OnFunWithWordsComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isAudioPlaying: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        stopAudio(mediaPlayer, isAudioPlaying)
        onFunWithWordsComplete.onFunWithWordsClickBack()
    }
}
