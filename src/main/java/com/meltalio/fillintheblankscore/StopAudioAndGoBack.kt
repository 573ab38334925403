/*
 * Back-button action that first stops audio by clearing the shared player and playing-flag states,
 * then calls the completion listener's back callback.
 */
package com.meltalio.fillintheblankscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class StopAudioAndGoBack(
    private val onFillInTheBlanksComplete: OnFillInTheBlanksComplete,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val isAudioPlayingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stopAudio(
            mediaPlayerState = mediaPlayerState,
            isAudioPlayingState = isAudioPlayingState
        )
        // Runs only after stopAudio returns, so audio is already stopped before the back callback
        // is called.
        onFillInTheBlanksComplete.onClickBack()
    }
}
