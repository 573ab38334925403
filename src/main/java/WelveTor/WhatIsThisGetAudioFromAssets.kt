/*
 * Lists absolute paths of .mp3 files, matched in any case, directly inside a filesystem directory.
 */
package WelveTor

import android.content.Context
import java.io.File

 fun WhatIsThisGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val dir = File(folderPath)

        if (!dir.exists() || !dir.isDirectory) {
            return emptyList()
        }

        // listFiles can return null, which maps to an empty list. Subdirectories are not searched.
        dir.listFiles { file ->
            file.extension.equals("mp3", ignoreCase = true)
        }?.map { it.absolutePath } ?: emptyList()

    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
