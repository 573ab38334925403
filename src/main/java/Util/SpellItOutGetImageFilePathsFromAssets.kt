package Util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Function to get a list of jpg and png file paths from a directory.
 */
fun SpellItOutGetImageFilePathsFromAssets(context: Context, folder: String): List<String> {
    // The folder is treated as a filesystem path. A missing folder or a null listing returns an
    // empty list.
    return try {
        val directory = File(folder)
        if (directory.exists() && directory.isDirectory) {
            // The extension match is case-sensitive, so "PNG" or "JPG" files are left out.
            directory.listFiles { file ->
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
