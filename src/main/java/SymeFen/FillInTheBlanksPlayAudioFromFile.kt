/*
 * Starts playback of an existing file and returns the prepared, playing MediaPlayer. It returns
 * null if the file is absent or setup throws.
 */
package SymeFen

import android.media.MediaPlayer

import java.io.File

fun FillInTheBlanksPlayAudioFromFile(filePath: String): MediaPlayer? {
    return try {
        val file = File(filePath)
        if (file.exists()) {
            val mediaPlayer = MediaPlayer().apply {
                try {
                    setDataSource(file.absolutePath)
                    prepare()
                    start()
                } catch (e: Exception) {
                    // Inside apply this releases the new player; the rethrow reaches the outer
                    // catch, which logs and returns null.
                    release()
                    throw e
                }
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
