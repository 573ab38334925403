/*
 * Releases the held MediaPlayer when the effect is disposed and clears the state; with no player
 * set, it only writes null.
 */
package com.meltalio.drawyourdoodlecore

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class MediaPlayerDisposableEffect(
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayerState.value?.release()
        mediaPlayerState.value = null
    }
}
