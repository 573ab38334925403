package util

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * folder is a filesystem path, not an asset name. Only jpg and png files are kept, compared
 * case-sensitively, so "PNG" is skipped. listFiles gives no guaranteed order, and a missing folder
 * yields an empty list.
 */
fun WhatIsThisGetImageFromAssets(context: Context, folder: String): List<String> {
    return try {
        // Create a File object for the given folder path
        val directory = File(folder)

        // Check if the folder exists and is a directory
        if (directory.exists() && directory.isDirectory) {
            // List all files with extensions .jpg or .png
            val files = directory.listFiles { file ->
                file.extension == "jpg" || file.extension == "png"
            }
            // Convert the file list to a list of absolute paths
            files?.map { it.absolutePath } ?: emptyList()
        } else {
            // Return an empty list if the folder does not exist or is not a directory
            emptyList()
        }
    } catch (e: IOException) {
        // Print the stack trace in case of an IOException and return an empty list
        e.printStackTrace()
        emptyList()
    }
}
