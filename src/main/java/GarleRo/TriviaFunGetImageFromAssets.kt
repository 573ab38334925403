/*
 * Lists absolute paths of jpg and png files directly inside a directory; a missing folder or a
 * non-directory yields an empty list.
 */
package GarleRo

import android.content.Context

import java.io.File
import java.io.IOException

fun TriviaFunGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        val folder = File(folder)
        if (folder.exists() && folder.isDirectory) {
            // The extension comparison is case-sensitive, so "photo.PNG" is skipped.
            folder.listFiles { file -> file.extension == "jpg" || file.extension == "png" }
                ?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
