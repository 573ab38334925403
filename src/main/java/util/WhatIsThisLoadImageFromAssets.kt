package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * imagePath is a filesystem path. Returns null when the file is missing or BitmapFactory cannot
 * decode it, so callers must handle null.
 */
fun WhatIsThisLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    // Initialize a variable to hold the bitmap, if found
    var bitmap: Bitmap? = null

    try {
        // Create a File object for the given image path
        val file = File(imagePath)

        // Check if the file exists at the given path
        if (file.exists()) {
            // Decode the file into a bitmap if it exists
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } else {
            // Print a message if the file does not exist
            println("File not found: ${file.absolutePath}")
        }
    } catch (e: IOException) {
        // Print the stack trace in case of an IOException
        e.printStackTrace()
    }

    // Return the bitmap (or null if not found)
    return bitmap
}
