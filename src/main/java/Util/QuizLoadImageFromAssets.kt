/*
 * Decodes the image file at a path into a Bitmap, printing the path and returning null when the
 * file is missing.
 */
package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File

fun QuizLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    val file = File(imagePath)
    return if (file.exists()) {
        // BitmapFactory.decodeFile also returns null for a file it cannot decode.
        BitmapFactory.decodeFile(file.absolutePath)
    } else {
        println("File not found: ${file.absolutePath}")
        null
    }
}
