/*
 * Loads one quiz XML file under a base directory as text, with two flags picking the file; on a
 * read error it logs and returns whatever was read so far.
 */
package Util

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun FindTheObjectsReadXmlFromAssets(
    context: Context,
    mPath: String,
    mIdentifyTheCorrectWord: Boolean,
    mKnowYourWords: Boolean
): String {
    // The identify-the-correct-word flag wins when both flags are true, and neither flag selects
    // the find-the-objects file.
    val file = if (mIdentifyTheCorrectWord) {
        File("$mPath${FindTheObjectsConstants.Identify_The_Correct_Image_PATH}")
    } else if (mKnowYourWords) {
        File("$mPath${FindTheObjectsConstants.Know_Your_Colors_PATH}")
    } else {
        File("$mPath${FindTheObjectsConstants.Find_The_Right_PATH}")
    }

    val builder = StringBuilder()
    try {
        BufferedReader(FileReader(file)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine strips line endings, so each line gets a newline back and non-empty
                // output ends with one.
                builder.append(line).append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("FindTheObjects", "Failed to read XML file: ${file.path}", e)
    }
    return builder.toString()
}
