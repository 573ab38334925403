/*
 * Returns absolute paths of the .jpg and .png files directly inside a filesystem folder, or an
 * empty list when the folder is missing or not a directory.
 */
package Util

import android.content.Context
import java.io.File
import java.io.IOException

fun SpellingMasterGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        val dir = File(folder)
        if (dir.exists() && dir.isDirectory) {
            // Matching is case-sensitive, so "A.JPG" is skipped.
            dir.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
