package Util

import android.content.Context
import java.io.File

/**
 * Reads a filesystem path through java.io.File and returns absolute paths of .mp3 files, matched
 * case-insensitively. A missing folder or any exception gives an empty list.
 */
fun FindTheObjectsGetAudioFromAssets(
    context: Context,
    folder: String
): List<String> {
    return try {
        // Create File object from absolute path
        val directory = File(folder)

        // Check if folder exists and is a directory
        if (!directory.exists() || !directory.isDirectory) {
            emptyList()
        } else {
            // List files and filter only MP3 files
            directory.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }
                ?.map { it.absolutePath } ?: emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
