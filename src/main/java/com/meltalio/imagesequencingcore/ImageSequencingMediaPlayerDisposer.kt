/*
 * When its effect leaves composition, releases the shared MediaPlayer and clears the state so no
 * later call reaches the released player.
 */
package com.meltalio.imagesequencingcore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class ImageSequencingMediaPlayerDisposer(
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayerState.value?.release()
        mediaPlayerState.value = null
    }
}
