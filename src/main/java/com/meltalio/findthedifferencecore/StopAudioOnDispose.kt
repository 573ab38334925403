/*
 * When the owning effect leaves composition, stops playback through stopAudio with the shared
 * player and playing flag.
 */
package com.meltalio.findthedifferencecore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class StopAudioOnDispose(
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isPlaying: MutableState<Boolean>
) : DisposableEffectResult {

    override fun dispose() {
        stopAudio(mediaPlayer, isPlaying)
    }
}
