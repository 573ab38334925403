/*
 * Disposal handler for a MediaPlayer held in state: it releases any current player and then clears
 * the state, so later reads see null.
 */
package com.meltalio.counttheobjectscore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class MediaPlayerDisposer(private val mediaPlayer: MutableState<MediaPlayer?>) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayer.value?.release()
        mediaPlayer.value = null // Cleanup
    }
}
