/*
 * Starts playback of the file at the given path and hands back the playing MediaPlayer for the
 * caller to release; a missing file or a throwing setup step gives null.
 */
package ObmeNix

import android.media.MediaPlayer

import java.io.File

fun FindTheObjectsPlayAudioFromFile(filePath: String): MediaPlayer? {
    var mediaPlayer: MediaPlayer? = null
    try {
        val file = File(filePath)
        if (file.exists()) {
            // Stored before setup so the catch block can release it if a later step throws.
            val player = MediaPlayer().also { mediaPlayer = it }
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.start()  // <-- play the file
            mediaPlayer = player
        } else {
            println("File not found: $filePath")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        mediaPlayer?.release()
        mediaPlayer = null
    }
    return mediaPlayer
}
