/*
 * Decodes the image file at the given path into a Bitmap, returning null when the file is missing,
 * cannot be decoded, or reading throws.
 */
package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

fun CountTheObjectsLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    return try {
        val file = File(imagePath)
        if (file.exists()) {
            BitmapFactory.decodeFile(file.absolutePath)
        } else {
            println("File not found: ${file.absolutePath}")
            null
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
