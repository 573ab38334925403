/*
 * Returns absolute paths of the files directly inside the folder whose extension is mp3 in any
 * letter case. If the folder is missing or not a directory, listing yields null, or an exception
 * is thrown, it returns an empty list.
 */
package LanmeNex

import android.content.Context
import java.io.File

fun MatchTheFollowingsGetAudioFromAssets(context: Context, folder: String): List<String> {

    return try {

        val f = File("$folder")
        if (f.exists() && f.isDirectory) {
            val files = f.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }
            files?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }

    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

}
