/*
 * Handles going back: it first stops playback on the shared player and playing flag, then calls
 * onPuzzleClickBack, so audio halts before leaving.
 */
package com.meltalio.puzzleactivitycore

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

class StopAudioAndComplete(
    private val onPuzzleComplete: OnPuzzleComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stopAudio(mediaPlayer, isPlaying)
        onPuzzleComplete.onPuzzleClickBack()
    }
}
