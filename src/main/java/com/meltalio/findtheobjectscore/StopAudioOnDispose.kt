/*
 * Disposable-effect result that, when its effect leaves composition or restarts, hands the player
 * and playing-flag states to stopAudio.
 */
package com.meltalio.findtheobjectscore

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class StopAudioOnDispose(
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val isPlayingDelegate: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        stopAudio(mediaPlayerDelegate, isPlayingDelegate)
    }
}
