/*
 * Creates, synchronously prepares and starts a MediaPlayer for a file path. It returns the player
 * to the caller, or null when the file is missing or setup fails.
 */
package ZallaRa

import android.media.MediaPlayer
import java.io.File

fun ImageSequencingPlayAudioFromFile(filePath: String): MediaPlayer? {
    return try {
        val audioFile = File(filePath)
        if (audioFile.exists()) {
            val player = MediaPlayer()
            try {
                player.apply {
                    setDataSource(audioFile.absolutePath)
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                // Releases the partly set-up player before rethrowing, so the outer catch returns
                // null.
                player.release()
                throw e
            }
        } else {
            println("File not found: $filePath")
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
