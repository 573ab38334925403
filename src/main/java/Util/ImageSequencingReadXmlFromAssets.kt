/*
 * Reads a sequencing XML file under a base directory into one string, picking the image-sequencing
 * file when the flag is true.
 */
package Util

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun ImageSequencingReadXmlFromAssets(context: Context, mPath: String, mActivityType: Boolean): String {
    val sFile: File = if (mActivityType) {
        File(mPath + ImageSequencingConstants.Image_Sequencing_PATH)
    } else {
        File(mPath + ImageSequencingConstants.SEQUENCING_PATH)
    }

    val xmlString = StringBuilder()
    try {
        val bReader = BufferedReader(FileReader(sFile))
        var mLine: String?

        try {
            // Lines are re-joined with a trailing newline each; a missing or unreadable file is
            // logged and returns what was read, possibly empty.
            while (bReader.readLine().also { mLine = it } != null) {
                xmlString.append(mLine).append('\n')
            }
        } finally {
            bReader.close()
        }
    } catch (e: IOException) {
        Log.e("ImageSequencing", "Failed to read XML file: ${sFile.path}", e)
    }

    return xmlString.toString()
}
