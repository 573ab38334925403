/*
 * Returns absolute paths of files with an mp3 extension, in any letter case, directly inside the
 * given directory path.
 */
package Util

import android.content.Context

import java.io.File

fun QuizGetAudioFromAssets(context: Context, folder: String): List<String> {
    return try {
        val folder = File(folder)
        if (folder.exists() && folder.isDirectory) {
            // listFiles returns null when the directory can't be read, which becomes an empty
            // list.
            folder.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
