package MathUtil

import android.content.Context

import java.io.File
import java.io.IOException

/**
 * Matches jpg, png and mp3 case-sensitively, so "PHOTO.JPG" is skipped.
 */
fun MathGetImageFromAssets(context: Context,folder:String): List<String> {
    return try {
        val file = File(folder)

        // A missing path or a plain file yields an empty list rather than an error.
        if (file.exists() && file.isDirectory) {
            // List all files in the folder, filtering for image files and audio files (.mp3)
            val imageFiles = file.listFiles { file ->
                file.extension == "jpg" || file.extension == "png" || file.extension == "mp3"
            }?.map { it.absolutePath } ?: emptyList()

            imageFiles
        } else {
            emptyList()
        }

    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
