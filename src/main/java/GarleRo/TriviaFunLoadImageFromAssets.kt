/*
 * Decodes the image file at a filesystem path into a Bitmap, returning null when the file does not
 * exist.
 */
package GarleRo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException

fun TriviaFunLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    return try {
        val file = File(imagePath)
        if (file.exists()) {
            // decodeFile itself returns null when the content cannot be decoded as an image.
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
