/*
 * Reads a whole filesystem text file into a String and returns null when the file is absent or an
 * IOException occurs; use closes the reader either way.
 */
package Util

import android.content.Context
import androidx.compose.runtime.Composable
import java.io.File
import java.io.IOException

@Composable
fun spellingMasterLoadJsonFromAsset(context: Context, fileName: String): String? {
    return try {
        val file = File(fileName)
        if (file.exists()) {
            file.bufferedReader().use { it.readText() }
        } else {
            null
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
