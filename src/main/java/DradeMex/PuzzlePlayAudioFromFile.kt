/*
 * Plays a local audio file at once and returns the playing MediaPlayer, or null when the file is
 * missing or setup throws.
 */
package DradeMex

import android.media.MediaPlayer

import java.io.File

fun PuzzlePlayAudioFromFile(filePath: String): MediaPlayer? {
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
        // Releases a partly set-up player before null is returned.
        mediaPlayer?.release()
        mediaPlayer = null
    }
    return mediaPlayer
}
