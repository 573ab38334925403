/*
 * Returns the absolute paths of the .jpg and .png files directly inside a file-system directory,
 * and otherwise an empty list.
 */
package Util

import android.content.Context

import java.io.File
import java.io.IOException

fun FindTheObjectsGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        val file = File(folder)
        if (file.exists() && file.isDirectory) {
            // The match is case-sensitive, so uppercase extensions such as JPG are skipped.
            val imageFiles = file.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }
            imageFiles?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
