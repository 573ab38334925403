/*
 * Toggles playback of one audio file as a no-argument callback: it reads the shared playing flag,
 * then passes both shared states to stopAudio or startAudio.
 */
package com.meltalio.findthedifferencecore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class AudioToggleAction(private val audioFilePath:String,private val isPlayingState:MutableState<Boolean>,private val mediaPlayerState:MutableState<MediaPlayer?>):(() -> Unit) {
    override fun invoke() {
        if (isPlayingState.value) {
            stopAudio(mediaPlayerState, isPlayingState)
        } else {
            startAudio(mediaPlayerState, isPlayingState, audioFilePath)
        }
    }

}
