/*
 * Disposal callback that releases the player held in the shared state, if there is one, and then
 * clears the state so that it no longer holds the released player.
 */
package com.meltalio.spellingmastercore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class MediaPlayerReleaser(
    private val mediaPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        getMediaPlayer()?.release()
        setMediaPlayer(null)
    }

    private fun getMediaPlayer() = mediaPlayerState.value

    private fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        mediaPlayerState.value = mediaPlayer
    }

}
