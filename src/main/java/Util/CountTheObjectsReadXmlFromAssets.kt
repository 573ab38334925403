/*
 * Reads the text file at the base directory mPath plus the constant XML path and returns its whole
 * contents as one string.
 */
package Util

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun CountTheObjectsReadXmlFromAssets(context: Context, mPath: String): String {
    val assetManager: AssetManager = context.assets
    val path = mPath + CountTheObjectsConstants.Count_The_Objects_PATH
    val file = File(mPath + CountTheObjectsConstants.Count_The_Objects_PATH)
    val stringBuilder = StringBuilder()
    try {
        BufferedReader(FileReader(file)).use { br ->
            var line: String? = null
            // readLine strips line endings, so a newline is appended after each line to rebuild
            // the text; a file without a trailing newline gains one.
            while ((br.readLine().also { line = it }) != null) {
                stringBuilder.append(line)
                stringBuilder.append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("CountTheObjects", "Failed to read XML file: ${file.path}", e)
        // Read errors are logged; whatever was read so far is returned
    }

    // If the file cannot be opened, nothing was appended and the result is an empty string.
    return stringBuilder.toString()
}
