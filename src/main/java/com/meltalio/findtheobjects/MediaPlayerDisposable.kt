/*
 * Disposal result for a DisposableEffect. When the effect leaves composition, it releases the
 * shared MediaPlayer, sets the state to null, and then calls stopAudio on that state.
 */
package com.meltalio.findtheobjects

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class MediaPlayerDisposable(
    val mediaPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {

    override fun dispose() {
        mediaPlayerState.value?.release()
        mediaPlayerState.value = null
        stopAudio(mediaPlayerState)
    }
}
