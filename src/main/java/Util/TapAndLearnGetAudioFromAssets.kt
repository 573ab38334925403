/*
 * Returns absolute paths of .mp3 files, matched in any letter case, directly inside a folder;
 * returns an empty list if the folder is missing or listing fails.
 */
package Util

import android.content.Context
import java.io.File

fun TapAndLearnGetAudioFromAssets(context: Context, folder: String): List<String> {
    return try {
        val directory = File(folder)
        if (directory.exists() && directory.isDirectory) {
            directory.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }
                ?.map { it.absolutePath }
                ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
