package com.meltalio.matchthefollowingscore

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/** Stops and releases the player held in the state, and clears it. */
fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>) {
    mediaPlayer.value?.let {
        if (it.isPlaying) it.stop()
        it.release()
    }
    mediaPlayer.value = null
}
