/*
 * Starts playing the audio file at a path and returns its MediaPlayer, or null if the file is
 * missing or any step throws.
 */
package sydeNex

import android.media.MediaPlayer
import java.io.File

fun TapAndLearnPlayAudioFromFile(filePath: String): MediaPlayer? {
    var mediaPlayer: MediaPlayer? = null
    try {
        val file = File(filePath)
        if (file.exists()) {
            val player = MediaPlayer()
            try {
                player.setDataSource(file.absolutePath)
                player.prepare()
                player.start()
            } catch (e: Exception) {
                // Releases the failed player before rethrowing, so the outer catch returns null
                // without leaking a half-set-up player.
                player.release()
                throw e
            }
            // Only hand the player out once it has started playing
            mediaPlayer = player
        } else {
            println("File not found: $filePath")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return mediaPlayer
}
