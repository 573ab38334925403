/*
 * Lists absolute paths of .mp3 files in a file-system directory read with java.io.File. A missing
 * path, a non-directory or any exception gives an empty list.
 */
package Util

import android.content.Context
import java.io.File

fun FindTheDifferenceGetAudioFromAssets(context: Context, folder: String): List<String> {
    return try {
        val folderFile = File(folder)
        if (folderFile.exists() && folderFile.isDirectory) {
            // The extension match ignores case, so "A.MP3" is also listed.
            val audioFiles = folderFile.listFiles { file ->
                file.extension.equals("mp3", ignoreCase = true)
            }
            audioFiles?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList() // Return an empty list in case of exceptions
    }
}
