/*
 * Decodes an image file at a filesystem path into a Bitmap; when the file is absent, it prints the
 * path and returns null.
 */
package Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

fun SpellingMasterLoadImageFromAssets(context: Context, imagePath: String): Bitmap? {
    return try {
        val file = File(imagePath)
        if (file.exists()) {
            // decodeFile returns null for data it cannot decode instead of throwing.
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
