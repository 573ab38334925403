/*
 * Plays a raw resource chosen by file name and releases the player once playback finishes.
 */
package Util

import android.content.Context
import android.media.MediaPlayer
import android.util.Log

fun playCardAudio(context: Context, audioFileName: String) {
    // The extension is dropped to match raw resource names; for example, "cat.mp3" looks up "cat",
    // and getIdentifier returns 0 when no such resource exists.
    val resId = context.resources.getIdentifier(audioFileName.substringBeforeLast("."), "raw", context.packageName)
    if (resId != 0) {
        val mediaPlayer = MediaPlayer.create(context, resId)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            it.release()
        }
    } else {
        Log.e("AudioError", "Audio file not found: $audioFileName")
    }
}
