/*
 * An effect cleanup that releases any current MediaPlayer, sets the state to null, and then calls
 * stopAudio on that state.
 */
package com.meltalio.matchthefollowingscore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class MediaPlayerDisposable(
    val mediaPlayerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {

    override fun dispose() {
        mediaPlayerState.value?.release()
        mediaPlayerState.value = null
        mediaPlayerState.stopAudio()
    }

}
