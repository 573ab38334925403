/*
 * Reads the whole XML text from mPath plus Match_The_Followings_PATH, a plain file path rather
 * than an asset. For example, "/data/book" gives
 * "/data/book/matchthefollowing/matchthefollowing.xml". On an IOException, including a missing
 * file, it logs the error and returns whatever was read, which may be empty.
 */
package LanmeNex

import LanmeNex.MatchTheFollowingsConstants.Companion.Match_The_Followings_PATH
import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun MatchTheFollowingsReadXmlFromAssets(context: Context, mPath: String, mMatchTheFollowing: Boolean): String {

    val assetManager: AssetManager = context.assets

    val path = "$mPath${Match_The_Followings_PATH}"



    val xmlPath = if (mMatchTheFollowing) {
        File(mPath + Match_The_Followings_PATH)
    } else {
        File(mPath + Match_The_Followings_PATH)
    }

    val stringBuilder = StringBuilder()

    try {
        BufferedReader(FileReader(xmlPath)).use { reader ->
            var line: String? = null
            // Each readLine result is stored in line through also, and the loop stops at the null
            // that marks the end of the stream.
            while ((reader.readLine().also { line = it }) != null) {
                stringBuilder.append(line)

                // readLine strips line terminators, so each line gets a newline back; a "\r\n"
                // ending becomes "\n".
                stringBuilder.append('\n');
            }
        }
    } catch (e: IOException) {
        Log.e("MatchTheFollowings", "Failed to read XML file: ${xmlPath.path}", e)
    }

    return stringBuilder.toString()
}
