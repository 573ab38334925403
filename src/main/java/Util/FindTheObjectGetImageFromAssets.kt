package Util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * Extensions match case-sensitively, so .JPG or .PNG files are skipped, and mp3 files are included
 * too. Only IOException is caught, so other exceptions reach the caller. File order is not
 * guaranteed.
 */
fun FindTheObjectsGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        // Create a File object from the absolute path
        val directory = File(folder)

        // Check if the folder exists and is a directory
        if (!directory.exists() || !directory.isDirectory) {
            // If folder doesn't exist or isn't a directory, return an empty list
            emptyList()
        } else {
            // List files and filter only jpg, png and mp3 files
            directory.listFiles { file ->
                file.extension == "jpg" ||
                        file.extension == "png" ||
                        file.extension == "mp3"
            }
                // Map the filtered files to their absolute paths
                ?.map { it.absolutePath }
                // If the listing fails, return an empty list
                ?: emptyList()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}
