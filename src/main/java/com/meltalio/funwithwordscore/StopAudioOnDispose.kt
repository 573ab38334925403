/*
 * Effect cleanup that stops audio, releases the media player and clears the player state.
 */
package com.meltalio.funwithwordscore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class StopAudioOnDispose(
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isAudioPlaying: MutableState<Boolean>
): DisposableEffectResult {
    override fun dispose() {
        stopAudio(mediaPlayer, isAudioPlaying)
        mediaPlayer.value?.release()
        // The state is cleared after release so later readers find null rather than a released
        // player.
        mediaPlayer.value = null
    }
}
