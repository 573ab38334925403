/*
 * Works as a no-argument callback that toggles audio playback. It reads isPlayingState to decide
 * whether to stop or start the audio queue. Both branches hand the same mutable index and
 * player-state holders to the queue extensions, so one instance can switch between the two states
 * on repeated calls.
 */
package com.meltalio.quizscore

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class AudioToggleAction(
    private val isPlayingState: MutableState<Boolean>,
    private val shouldPlayState: MutableState<Boolean>,
    private val audioQueue: List<String>,
    private val audioFilePath: String,
    private val audioFilePathOptions: Map<String, String>,
    private val currentIndex: Ref.IntRef,
    private val context: Context,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val audioHandler: Ref.ObjectRef<Handler?>

) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before stopAudio is called, so observers already read playback as
        // off during the stop.
        if (isPlayingState.value) {
            isPlayingState.value = false
            audioQueue.stopAudio(currentIndex, audioHandler, mediaPlayerState, isPlayingState)
        } else {
            // Both flags are set to true before startAudioQueue is called with the file path, the
            // option map and the context.
            shouldPlayState.value = true
            isPlayingState.value = true
            audioQueue.startAudioQueue(
                audioFilePath,
                audioFilePathOptions,
                currentIndex = currentIndex,
                context,
                isPlayingState,
                mediaPlayerState
            )
        }
    }
}
