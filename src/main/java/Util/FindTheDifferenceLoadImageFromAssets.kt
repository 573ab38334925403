package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Decodes a bitmap from a file path. A missing file prints its path and gives null.
 */
fun FindTheDifferenceLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    return try {
        val file = File(imagePath)
        if (file.exists()) {
            // decodeFile gives null when the file cannot be decoded.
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
