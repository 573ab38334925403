/*
 * Plays a file that exists, preparing it synchronously, and returns the running player for the
 * caller to stop and release. A missing file or any exception returns null.
 */
package TalneFen

import android.media.MediaPlayer
import java.io.File

fun GuessWhatPlayAudioFromFile(
    filePath: String
): MediaPlayer? {
    var mediaPlayer: MediaPlayer? = null
    try {
        val file = File(filePath)
        if (file.exists()) {
            mediaPlayer = MediaPlayer()
            mediaPlayer.apply {
                setDataSource(file.absolutePath)
                prepare()
                start()
            }
        } else {
            println("File not found: $filePath")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Frees a player that failed partway through setup before null is returned.
        mediaPlayer?.release()
        mediaPlayer = null
    }
    return mediaPlayer
}
