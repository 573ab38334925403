package com.meltalio.puzzleactivitycore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/** Stops and releases the player held in mediaPlayer, if any, and marks nothing playing. */
fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>, isPlaying: MutableState<Boolean>) {
    mediaPlayer.value?.apply {
        if (this.isPlaying) stop()
        release()
    }
    mediaPlayer.value = null
    isPlaying.value = false
}
