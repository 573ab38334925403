package Util

import android.content.Context
import androidx.compose.runtime.Composable
import java.io.File
import java.io.IOException

/**
 * fileName is a file-system path. Returns null when the file is missing or reading throws
 * IOException.
 */
@Composable
fun findTheDifferenceLoadJsonFromAsset(context: Context, fileName: String): String? {
    var jsonString: String? = null
    return try {
        val file = File(fileName)
        if (file.exists()) {
            jsonString = file.bufferedReader().use { it.readText() }
        }
        jsonString
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
