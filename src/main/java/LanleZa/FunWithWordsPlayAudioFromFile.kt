/*
 * Starts synchronous playback of an audio file and returns the playing MediaPlayer, or null when
 * the file is missing or setup fails.
 */
package LanleZa

import android.media.MediaPlayer
import java.io.File

fun FunWithWordsPlayAudioFromFile(filePath: String): MediaPlayer? {
    return try {
        val file = File(filePath)
        if (file.exists()) {
            MediaPlayer().apply {
                try {
                    setDataSource(file.absolutePath)
                    prepare()
                    start()
                } catch (e: Exception) {
                    // The player is released before the exception is rethrown, because the caller
                    // never receives it on failure.
                    release()
                    throw e
                }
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
