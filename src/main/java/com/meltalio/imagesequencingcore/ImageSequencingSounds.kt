package com.meltalio.imagesequencingcore

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlin.random.Random

/** Stops and releases the question's player held in the state, and clears it. */
fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>) {
    mediaPlayer.value?.let {
        if (it.isPlaying) it.stop()
        it.release()
    }
    mediaPlayer.value = null
}

/** Plays one of the praise clips at random; the player releases itself when done. */
fun playMoveSound(list: List<Int>, context: Context) {
    MediaPlayer.create(context, list[Random.nextInt(list.size)])?.apply {
        start()
        setOnCompletionListener { it.release() }
    }
}

/** Plays one of the try-again clips at random; an empty list plays nothing. */
fun playErrorSound(list: List<Int>, context: Context) {
    if (list.isEmpty()) return
    MediaPlayer.create(context, list[Random.nextInt(list.size)])?.apply {
        start()
        setOnCompletionListener { it.release() }
    }
}

/** Swaps two entries; indices outside the list leave it unchanged. */
fun <T> safeSwap(list: MutableList<T>, i: Int, j: Int) {
    if (i in list.indices && j in list.indices) {
        val temp = list[i]
        list[i] = list[j]
        list[j] = temp
    }
}
