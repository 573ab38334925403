package Util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * Reads from the file system under mPath. An IOException is logged, so a missing file gives an
 * empty string.
 */
fun GuessWhatReadXmlFromAssets(context: Context, mPath: String): String {
    val assetManager = context.assets
    // Path to the XML file below the given directory
    val xmlPath = "$mPath/snowman/snowman.xml"
    val xml = File("$mPath/snowman/snowman.xml")
    val content = StringBuilder()
    try {
        BufferedReader(FileReader(xml)).use { reader ->
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                content.append(line)
                // Every line gets a newline, even the last.
                content.append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("GuessWhat", "Failed to read XML file: ${xml.path}", e)
    }
    return content.toString()
}
