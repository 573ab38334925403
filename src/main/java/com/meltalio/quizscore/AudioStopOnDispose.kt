/*
 * Acts as the cleanup result of a Compose disposable effect. When the effect leaves composition,
 * dispose passes the shared queue index, handler reference, player state and playing flag to the
 * stopAudio extension on the audio queue.
 */
package com.meltalio.quizscore

import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class AudioStopOnDispose(
    private val audioQueue: List<String>,
    private val currentIndex: Ref.IntRef,
    private val audioHandler: Ref.ObjectRef<Handler?>,
    private val mediaPlayerState: MutableState<MediaPlayer?>,
    private val isPlayingState: MutableState<Boolean>
) :
    DisposableEffectResult {
    override fun dispose() {
        audioQueue.stopAudio(
            currentIndex,
            audioHandler,
            mediaPlayerState, isPlayingState
        )
    }

}
