/*
 * Returned from a DisposableEffect so that, when the effect leaves composition or restarts,
 * stopAudio runs with the shared player and playing states.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import android.media.MediaPlayer

class StopAudioOnDispose(
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        stopAudio(mediaPlayer,isPlaying)
    }
}
