package Util

import android.content.Context
import androidx.compose.runtime.Composable
import java.io.File
import java.io.IOException

@Composable
fun FindTheObjectsLoadJsonFromAsset(context: Context, fileName: String): String? {
    return try {
        val file = File(fileName) // Treat path as absolute or relative to the filesystem
        if (file.exists()) {
            // The whole file becomes one string, and use closes the reader even if reading throws.
            file.bufferedReader().use { reader -> reader.readText() }
        } else {
            null // File not found
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null // Return null if an error occurs
    }
}
