/*
 * Lists absolute paths of .jpg and .png files in a directory, or an empty list when it is missing.
 */
package Util

import android.content.Context
import java.io.File
import java.io.IOException

fun FindTheDifferenceGetImageFromAssets(context: Context, folder: String): List<String> {
    try {
        val folderFile = File(folder)
        if (folderFile.exists() && folderFile.isDirectory) {
            // This match is case-sensitive, so "photo.JPG" is skipped.
            val imageFiles = folderFile.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }
            return imageFiles?.map { it.absolutePath } ?: emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return emptyList()
}
