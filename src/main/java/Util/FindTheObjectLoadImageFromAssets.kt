/*
 * Decodes a bitmap from a filesystem path and returns null when the file is missing, printing the
 * absolute path it looked for.
 */
package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

fun FindTheObjectsLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    return try {
        // Read directly from the filesystem path
        val file = File(imagePath)
        if (file.exists()) {
            // decodeFile itself yields null for data it cannot decode.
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
