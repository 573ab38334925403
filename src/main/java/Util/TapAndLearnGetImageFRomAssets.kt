package Util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Returns absolute paths of jpg and png files directly inside folder; matching is
 * case-sensitive.
 */
fun TapAndLearnGetImageFromAssets(context: Context, folder: String): List<String> {
    val imagePaths = mutableListOf<String>()
    try {
        val directory = File(folder)

        // Check if the folder exists
        if (directory.exists() && directory.isDirectory) {
            // List all files in the folder
            directory.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }?.forEach { file ->
                imagePaths.add(file.absolutePath)  // Add the full path to the list
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // Empty when the folder is missing; only IOException is caught here.
    return imagePaths
}
