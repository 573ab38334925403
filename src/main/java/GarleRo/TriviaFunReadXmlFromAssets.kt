/*
 * Reads trivia/trivia.xml under the given base path into one string, line by line.
 */
package GarleRo

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun TriviaFunReadXmlFromAssets(context: Context, mPath: String): String {
    val file = File("$mPath/trivia/trivia.xml")
    val builder = StringBuilder()



    try {
        BufferedReader(FileReader(file)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine strips line endings, so each line gets '\n' back. A missing file throws
                // FileNotFoundException, which is caught below, and the result is an empty string.
                builder.append(line).append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("TriviaFun", "Failed to read XML file: ${file.path}", e)
        // Los errores de lectura se registran; se devuelve lo leído hasta entonces
    }
    return builder.toString()
}
