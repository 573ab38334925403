/*
 * Reads the file at mPath/assets/math.xml from the filesystem, line by line, into one string.
 */
package MathUtil

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun MathReadXmlFromAssets(context: Context,mPath:String): String {
    val filePath = "$mPath/assets/math.xml"
    val file = File(filePath)
    val stringBuilder = StringBuilder()

    try {
        // use closes the reader even when readLine throws.
        BufferedReader(FileReader(file)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
                // readLine strips line endings, so each line gets a '\n' back. CRLF input comes
                // back as LF, and the result ends with a newline.
                stringBuilder.append('\n') // Append a newline character
            }
        }
    } catch (e: IOException) {
        Log.e("Math", "Failed to read XML file: ${file.path}", e)
        // Read errors are logged; whatever was read so far is returned
    }
    return stringBuilder.toString()
}
