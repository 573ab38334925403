/*
 * Lists the absolute paths of the .mp3 files directly inside the folder at the given path.
 */
package SymeFen

import android.content.Context

import java.io.File

fun FillInTheBlanksGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val folder = File(folderPath)

        if (folder.exists() && folder.isDirectory) {
            // The extension match ignores case; a null listing, a missing folder or an exception
            // gives an empty list.
            folder.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
