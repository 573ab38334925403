package LanmeNex

import android.media.MediaPlayer
import java.io.File

/**
 * Plays an audio file at once and returns the running player, which the caller must later release.
 * A missing file returns null. On any exception the half-built player is released and null is
 * returned.
 */
fun MatchTheFollowingsPlayAudioFromFile(filePath: String): MediaPlayer? {

    var mediaPlayer: MediaPlayer? = null
    try {
        val file = File(filePath)
        if (file.exists()) {
            mediaPlayer = MediaPlayer()
            mediaPlayer.apply {
                setDataSource(file.absolutePath)
                // The synchronous prepare blocks the calling thread until the source is ready.
                prepare()
                start()
            }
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
