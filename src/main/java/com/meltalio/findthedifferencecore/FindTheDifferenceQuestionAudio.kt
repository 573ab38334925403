/*
 * Plays and stops the question screen's instruction audio through a shared player state and a
 * playing flag, and fires one-shot feedback sounds. startAudio builds and prepares a player only
 * when none is held and restarts the held one otherwise; stopAudio releases it and clears both
 * states, so the next startAudio builds a fresh player. Each feedback sound gets its own player
 * from a randomly picked resource.
 */
package com.meltalio.findthedifferencecore

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import kotlin.random.Random

// The question screen's sound helpers, taking its player and flag states, for the tap and answer
// handlers that live outside the screen.

internal fun startAudio(mediaPlayer: MutableState<MediaPlayer?>, isPlaying: MutableState<Boolean>, audioFilePath: String) {
    try {
        // A held player is started again rather than rebuilt, so a file is prepared once per
        // player.
        if (mediaPlayer.value == null) {
            mediaPlayer.value = MediaPlayer().apply {
                // If any setup step throws, the half-built player is released and the error goes
                // on to the outer catch; the assignment never happens, so mediaPlayer stays null.
                try {
                    setDataSource(audioFilePath)
                    prepare()
                    // Completion clears only the flag; the finished player stays in the state for
                    // the next start.
                    setOnCompletionListener { isPlaying.value = false }
                    start()
                } catch (e: Exception) {
                    release()
                    throw e
                }
            }
        } else {
            mediaPlayer.value?.start()
        }
        // Reached only when nothing threw, so a failed start leaves the flag unchanged.
        isPlaying.value = true
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

internal fun stopAudio(mediaPlayer: MutableState<MediaPlayer?>, isPlaying: MutableState<Boolean>) {
    mediaPlayer.value?.let {
        // stop and reset run only on a playing player; release runs either way.
        if (it.isPlaying) {
            it.stop()
            it.reset()
        }
        it.release()
    }
    mediaPlayer.value = null
    isPlaying.value = false
}

internal fun stopInstructionAudioIfPlaying(isPlaying: MutableState<Boolean>, mediaPlayer: MutableState<MediaPlayer?>) {
    if (isPlaying.value) {
        stopAudio(mediaPlayer, isPlaying)
    }
}

internal fun playMoveSound(soundResources: List<Int>, context: Context) {
    // The list must not be empty, since nextInt(0) throws; for three sounds the index is 0, 1 or
    // 2.
    val player = MediaPlayer.create(context, soundResources[Random.nextInt(soundResources.size)])
    player.start()
    // The player releases itself when the sound ends.
    player.setOnCompletionListener { it.release() }
}

internal fun playErrorSound(wrongResources: List<Int>, context: Context) {
    if (wrongResources.isNotEmpty()) {
        val player = MediaPlayer.create(context, wrongResources[Random.nextInt(wrongResources.size)])
        player.start()
        player.setOnCompletionListener { it.release() }
    }
}
