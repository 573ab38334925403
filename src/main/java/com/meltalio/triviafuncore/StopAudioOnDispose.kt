/*
 * Stops audio when the owning DisposableEffect is disposed, which happens when it leaves
 * composition or its keys change. It passes its stored queue, index, handler, player and playing
 * flag to stopAudio.
 */
package com.meltalio.triviafuncore

import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class StopAudioOnDispose(
        private val audioQueue: List<String>,
        private val currentIndex: Ref.IntRef,
        private val audioHandler: Ref.ObjectRef<Handler?>,
        private val mediaPlayer: MutableState<MediaPlayer?>,
        private val isPlaying: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Unlike NextOrFinishAction, this calls stopAudio without checking isPlaying first.
        stopAudio(
                audioQueue,
                currentIndex,
                audioHandler,
                mediaPlayer,
                isPlaying
        )
    }
}
