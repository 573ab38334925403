/*
 * Lists absolute paths of mp3 files, matched case-insensitively, in a filesystem directory; a
 * missing folder yields an empty list and exceptions are printed.
 */
package Util

import android.content.Context

import java.io.File

fun PuzzleGetAudioFromAssets(context: Context, folder: String): List<String> {
    val audioFiles = mutableListOf<String>()
    try {
        val directory = File(folder)
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }?.toList() ?: emptyList()

            audioFiles.addAll(files.map { it.absolutePath })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return audioFiles
}
