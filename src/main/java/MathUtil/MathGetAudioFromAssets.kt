/*
 * Returns the absolute paths of files ending in .mp3, in any letter case, found directly in the
 * given filesystem folder; subfolders are not searched.
 */
package MathUtil

import android.content.Context

import java.io.File

fun MathGetAudioFromAssets(context: Context,folder:String): List<String> {
    return try {
        val file = File(folder)

        if (file.exists() && file.isDirectory) {
            // List all files in the folder, filtering for .mp3 files
            val imageFiles = file.listFiles { file ->
                file.extension.equals("mp3", ignoreCase = true)
            }?.map { it.absolutePath } ?: emptyList()

            imageFiles
        } else {
            // A missing path, a plain file or any exception gives an empty list.
            emptyList()
        }

    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
