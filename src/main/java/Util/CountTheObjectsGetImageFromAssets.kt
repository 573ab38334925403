package Util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Returns absolute paths of .jpg and .png files directly inside folder, matched
 * case-sensitively, in no guaranteed order.
 */
fun CountTheObjectsGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        val folderObject = File(folder)
        if (folderObject.exists() && folderObject.isDirectory) {
            val files = folderObject.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }
            // listFiles returns null on an I/O error, which also yields an empty list.
            files?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
