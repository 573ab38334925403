/*
 * Plays an audio file and returns the started MediaPlayer, which the caller must later release; a
 * missing file or any failure returns null.
 */
package BriroLor

import android.media.MediaPlayer
import java.io.File

public fun SpellItOutPlayAudioFromFile(filePath: String): MediaPlayer? {
    return try {
        val file = File(filePath)
        if (file.exists()) {
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.apply {
                    setDataSource(file.absolutePath)
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                // The player is freed before rethrowing so that a failed setup leaks no player,
                // and the outer catch then returns null.
                mediaPlayer.release()
                throw e
            }
            mediaPlayer
        } else {
            println("File not found: $filePath")
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
