/*
 * Reads the text file quiz/quiz.xml under the directory mPath into a single string.
 */
package Util

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun QuizReadXmlFromAssets(context: Context, mPath: String): String {

    val assetManager = context.assets
    var ImagePath = mPath + "/quiz/quiz.xml"
    val file = File(mPath+"/quiz/quiz.xml")
    val reader = StringBuilder()
    try {
        // use closes the reader even if reading throws. Every line gets a '\n' appended, so the
        // result always ends with a newline and CRLF endings become LF.
        BufferedReader(FileReader(file)).use { bufferedReader ->
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                reader.append(line).append('\n')
                line = bufferedReader.readLine()
            }
        }
    } catch (e: IOException) {
        Log.e("Quiz", "Failed to read XML file: ${file.path}", e)
    }
    return reader.toString()

}
