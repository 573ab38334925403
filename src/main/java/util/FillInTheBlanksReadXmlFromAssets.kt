/*
 * Reads fillinblanks.xml from a fillinblanks folder under the given file-system path and returns
 * its text line by line. On an I/O error it logs the error and returns whatever had been read so
 * far.
 */
package util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

// Reads the fill-in-the-blanks XML file below the given path; returns what was read on I/O errors
fun FillInTheBlanksReadXmlFromAssets(context: Context,mPath:String): String {
    val assetManager = context.assets
    val string = mPath+"/fillinblanks/fillinblanks.xml"
    val file = File(mPath+"/fillinblanks/fillinblanks.xml")
    val stringBuilder = StringBuilder()
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader(file))
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            // Each line is followed by '\n', so the result always ends with a newline and original
            // line endings become '\n'.
            stringBuilder.append(line)
            stringBuilder.append('\n')
        }
        return stringBuilder.toString()
    } catch (e: IOException) {
        Log.e("FillInTheBlanks", "Failed to read XML file: ${file.path}", e)
    } finally {
        // If opening the file failed, reader is still null and nothing is closed.
        reader?.close()
    }
    // This is reached only after an IOException. It returns partial text, or an empty string if
    // the file could not be opened.
    return stringBuilder.toString()

}
