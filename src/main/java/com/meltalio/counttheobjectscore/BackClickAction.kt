/*
 * Back-press handler that silences shared audio, then reports the back click to the completion
 * callback.
 */
package com.meltalio.counttheobjectscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

private class BackClickAction(
    private val onCountTheObjectsComplete: OnCountTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>
) : () -> Unit {
    override fun invoke() {
        // Stopping comes first so playback ends before the callback reacts.
        stopAudio(mediaPlayerDelegate)
        onCountTheObjectsComplete.onCountTheObjectsClickBack()
    }
}
