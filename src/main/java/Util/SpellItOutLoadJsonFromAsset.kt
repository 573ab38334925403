/*
 * Reads a whole file as UTF-8 text from the given path on the file system. It returns null when
 * the file is missing or reading throws an IOException.
 */
package Util

import android.content.Context
import androidx.compose.runtime.Composable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * Function to load the JSON file from the given file path.
 */

@Composable
fun spellItOutLoadJsonFromAsset(context: Context, fileName: String): String? {
    val jsonString: String?
    try {
        val file = File(fileName)
        if (file.exists()) {
            val fileInputStream = FileInputStream(file)

            val bufferReader = BufferedReader(InputStreamReader(fileInputStream, Charsets.UTF_8))
            // use closes the reader, and with it the wrapped FileInputStream, even if readText
            // throws.
            jsonString = bufferReader.use { it.readText() }
        } else {
            jsonString = null
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // The IOException is swallowed after printing, so callers see the same null as for a
        // missing file.
        return null
    }
    return jsonString
}
