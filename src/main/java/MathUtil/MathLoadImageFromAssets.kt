package MathUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.IOException

/**
 * Returns null when the file is missing or when BitmapFactory cannot decode it. decodeFile reports
 * failure by returning null rather than throwing.
 */
fun MathLoadImageFromAssets(context: Context,imagePath: String): Bitmap? {
    var bitmap: Bitmap? = null

    return try {
        // Create a File object using the absolute path
        val file = File(imagePath)

        // Check if the file exists before trying to decode it
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.absolutePath)
        } else {
            println("File not found: ${file.absolutePath}")
        }
        bitmap
    } catch (e: IOException) {
        e.printStackTrace()
        bitmap
    }
}
