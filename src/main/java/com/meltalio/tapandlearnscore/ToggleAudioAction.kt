/*
 * Click action that toggles playback. If the shared playing flag is set, it stops the player.
 * Otherwise it starts the file at audioFilePath. Both paths pass the same player and flag states
 * to the helpers.
 */
package com.meltalio.tapandlearnscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class ToggleAudioAction(
    private val audioFilePath: String,
    private val isPlayingState: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer>
) : () -> Unit {
    override fun invoke() {
        if (isPlayingState.value) {
            stopAudio(mediaPlayerState, isPlayingState)
        } else {
            startAudio(
                mediaPlayerState = mediaPlayerState,
                isPlayingState = isPlayingState,
                audioFilePath = audioFilePath
            )
        }
    }
}
