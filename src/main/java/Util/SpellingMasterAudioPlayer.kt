/*
 * Plays a raw audio resource found by file name and releases the player once playback completes,
 * or logs an error when no such resource exists.
 */
package Util

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

fun SpellingMasterAudioPlayer(context: Context, audioFileName: String) {
    // "ding.mp3" becomes "ding"; a name without a dot is kept whole.
    val fileNameWithoutExtension = audioFileName.substringBeforeLast(".")
    val audioResId = context.resources.getIdentifier(
        fileNameWithoutExtension,
        "raw",
        context.packageName
    )

    if (audioResId != 0) {
        val mediaPlayer = MediaPlayer.create(context, audioResId)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener { it.release() }
    } else {
        Log.e("AudioError", "Audio file not found: $audioFileName")
    }
}
