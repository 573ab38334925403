/*
 * Toggles audio playback from one click, with the shared isPlayingState choosing whether a press
 * starts the queue or stops it. Every piece of state lives in holders passed in by the caller, so
 * the queue, its position, the player and the handler stay shared with startAudioQueue and
 * stopAudio between presses.
 */
package com.meltalio.triviafuncore

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class AudioToggleAction (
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
    // Starts the audio queue when idle, otherwise stops playback
    override fun invoke() {

            if (!isPlayingState.value) {
                // Both flags are set before startAudioQueue runs, so a second press, even during
                // startup, takes the stop branch; this action never clears shouldPlayState.
                shouldPlayState.value = true
                isPlayingState.value = true
                startAudioQueue(
                    audioQueue,
                    audioFilePath,
                    audioFilePathOptions,
                    currentIndex,
                    context,
                    isPlayingState,
                    mediaPlayerState
                )
            } else {
                isPlayingState.value = false
                stopAudio(
                    audioQueue,
                    currentIndex,
                    audioHandler,
                    mediaPlayerState,
                    isPlayingState
                )
            }
    }
}
