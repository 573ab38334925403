/*
 * Returns absolute paths of jpg and png files directly in a directory, or an empty list if the
 * path is missing or not a directory.
 */
package Util

import android.content.Context

import java.io.File
import java.io.IOException

fun QuizGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        val folder = File(folder)
        if (folder.exists() && folder.isDirectory) {
            // Lowercasing makes the match case-insensitive; jpeg is not matched.
            folder.listFiles { file ->
                file.extension.lowercase() in listOf("jpg", "png")
            }?.map {
                it.absolutePath
            } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
