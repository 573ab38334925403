/*
 * Toggles audio playback: when isPlaying reports the state as playing it calls stopAudio,
 * otherwise startAudio with the stored file path, with both calls sharing the same player and
 * playing states.
 */
package com.meltalio.findtheobjectscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class PlayPauseAction(
    private val audioFilePath: String,
    private val isPlayingState: MutableState<Boolean>,
    private val mediaPlayerState: MutableState<MediaPlayer>
) : () -> Unit
{
    override operator fun invoke() {
        if (isPlaying(isPlayingState)) {
            stopAudio(mediaPlayerState, isPlayingState)
        }
        else {
            startAudio(mediaPlayerState, isPlayingState, audioFilePath)
        }
    }
}
