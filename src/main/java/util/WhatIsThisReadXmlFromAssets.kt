/*
 * Reads the file whats.xml from the whatisthis folder under mPath, line by line, and returns its
 * text as one string.
 */
package util

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun WhatIsThisReadXmlFromAssets(context: Context,   mPath: String ): String{
    val assetManager = context.assets
    val xmlFileName = "whats.xml"
    val file = File(mPath+"/whatisthis/"+xmlFileName)
    val stringBuilder = StringBuilder()

    try {
        BufferedReader(FileReader(file)).use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                stringBuilder.append(line)
                // readLine strips line endings, so one newline is added back after each line, and
                // the result ends with a newline even if the file does not.
                stringBuilder.append('\n')
            }
        }
    } catch (e: IOException) {
        Log.e("WhatIsThis", "Failed to read XML file: ${file.path}", e)
        // A missing or unreadable file yields whatever was read so far
    }

    return stringBuilder.toString()
}
