/*
 * Decodes an image file at a filesystem path into a Bitmap, or returns null.
 */
package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException

fun ImageSequencingLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val file = File(imagePath)
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } else {
            // A missing file is printed to standard output and yields null; undecodable data also
            // gives null from decodeFile.
            println("File not found: ${file.absolutePath}")
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bitmap
}
