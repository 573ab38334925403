package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Function to load a Bitmap image from a custom assets folder using the image path.
 */
fun SpellItOutLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    // imagePath is a filesystem path. A missing file or an IOException gives null.
    return try {
        // Create a File object from the image path
        val file = File(imagePath)

        // Check if the file exists at the given path
        if (file.exists()) {
            // decodeFile also returns null when the file cannot be decoded as an image.
            BitmapFactory.decodeFile(file.absolutePath) // Decode the file to get the Bitmap directly
        } else {
            println("File not found: ${file.absolutePath}")
            null // Return null if the file doesn't exist
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null // Return null in case of an exception
    }
}
