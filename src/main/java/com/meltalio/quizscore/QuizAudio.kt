package com.meltalio.quizscore

import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Stops the question's audio queue: stops and frees a playing player, drops the queued files and
 * pending steps, and marks playback as stopped.
 */
internal fun stopAudio(
    audioQueue: List<String>,
    currentIndex: Ref.IntRef,
    audioHandler: Ref.ObjectRef<Handler>,
    mediaPlayer: MutableState<MediaPlayer?>,
    isPlaying: MutableState<Boolean>
) {
    mediaPlayer.value?.let {
        if (it.isPlaying) {
            it.stop()
            it.release()
        }
    }
    mediaPlayer.value = null
    isPlaying.value = false
    (audioQueue as? MutableList<String>)?.clear()
    currentIndex.element = 0
    audioHandler.element?.removeCallbacksAndMessages(null)
    audioHandler.element = null
}
