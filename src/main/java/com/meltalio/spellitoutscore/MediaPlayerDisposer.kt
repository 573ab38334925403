/*
 * Effect cleanup that releases the held MediaPlayer and then clears the state, so a later disposal
 * finds null and releases nothing.
 */
package com.meltalio.spellitoutscore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class MediaPlayerDisposer(
    private val mediaPlayerState: MutableState<MediaPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        mediaPlayerState.value?.release()
        mediaPlayerState.value = null
    }
}
