/*
 * Loads the sorting XML below a given base directory as a single string. It opens
 * mPath/sorting/sorting.xml as a plain file through FileReader and copies it line by line.
 */
package Util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

@SuppressLint("SuspiciousIndentation")
fun FunWithWordsReadXmlFromAssets(context: Context, mPath: String):String{
    val assetManager = context.assets
    val filePath = mPath+ FunWithWordsConstants.Fun_With_Words_PATH
    // For example, mPath "/data/x" resolves to "/data/x/sorting/sorting.xml".
    val file = File("$mPath/sorting/sorting.xml")

    val stringBuilder = StringBuilder()
    try {
        BufferedReader(FileReader(file)).use { br ->
            var line: String?
            while ((br.readLine().also { line = it }) != null) {
                stringBuilder.append(line)
                // readLine strips line terminators, so a newline is re-added after every line. A
                // non-empty result therefore always ends in '\n'.
                stringBuilder.append('\n')
            }
        }
    } catch (e: IOException) {
        // The exception is logged with the resolved path rather than rethrown.
        Log.e("FunWithWords", "Failed to read XML file: ${file.path}", e)
        // A missing or unreadable file yields whatever was read so far
    }
    // An unreadable or absent file returns an empty string.
    return(stringBuilder.toString())
}
