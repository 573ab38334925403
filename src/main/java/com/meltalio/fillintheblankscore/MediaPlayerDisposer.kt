package com.meltalio.fillintheblankscore

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Cleanup for a DisposableEffect. It runs when the effect leaves composition or its keys change.
 */
internal class MediaPlayerDisposer(
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isAudioPlaying: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Release the MediaPlayer when the composable is removed from the composition
        mediaPlayer.value?.release()
        mediaPlayer.value = null // Drop the released MediaPlayer
        // This runs after the reference is cleared, so it sees no player.
        mediaPlayer.stopAudio(isAudioPlaying) // Stop audio when leaving composable
    }
}
