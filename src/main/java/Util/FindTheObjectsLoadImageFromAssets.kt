package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException

/**
 * Returns null when the file is missing or BitmapFactory cannot decode it. IOException is caught
 * here.
 */
fun FindTheObjectsLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        // Create a File object using the imagePath
        val file = File(imagePath)
        if (file.exists()) {
            // Decode the image file into a Bitmap
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } else {
            // Only prints a message; the caller still gets null.
            println("File not found: ${file.absolutePath}")
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bitmap
}
