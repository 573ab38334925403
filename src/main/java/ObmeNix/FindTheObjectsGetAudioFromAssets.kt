/*
 * Returns absolute paths of the .mp3 files, matched case-insensitively, directly inside the given
 * folder; a missing path, a non-folder or any exception yields an empty list.
 */
package ObmeNix

import android.content.Context

import java.io.File

fun FindTheObjectsGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    try {
        val folder = File(folderPath)
        if (folder.exists() && folder.isDirectory) {
            // List all .mp3 files
            val files = folder.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }
            return files?.map { file -> file.absolutePath } ?: emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return emptyList()
}
