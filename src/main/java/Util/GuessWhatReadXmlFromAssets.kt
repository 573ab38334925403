package Util

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * Reads from the file system under mPath. An IOException is ignored, so a missing file gives an
 * empty string.
 */
fun GuessWhatReadXmlFromAssets(context: Context, mPath: String): String {
    val assetManager = context.assets
    // Path to the XML file below the given directory
    val xmlPath = "$mPath/snowman/snowman.xml"
    val xml = File("$mPath/snowman/snowman.xml")
    val content = StringBuilder()
    try {
        val reader = BufferedReader(FileReader(xml))
        var line: String?
        while ((reader.readLine().also { line = it }) != null) {
            content.append(line)
            // Every line gets a newline, even the last.
            content.append('\n')
        }
        reader.close()
    } catch (e: IOException) {
    }
    return content.toString()
}
