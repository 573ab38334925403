/*
 * Lists absolute paths of the .mp3 files directly inside a filesystem directory, or returns an
 * empty list otherwise.
 */
package GarleRo

import android.content.Context

import java.io.File

fun TriviaFunGetAudioFromAssets(context: Context, folder: String): List<String> {
    return try {
        val file = File(folder)
        if (file.exists() && file.isDirectory) {
            // The suffix match ignores case, so "SONG.MP3" is included.
            file.listFiles { _, name -> name.endsWith(".mp3", ignoreCase = true) }
                ?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
