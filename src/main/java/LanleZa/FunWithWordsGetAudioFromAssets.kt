/*
 * Lists the absolute paths of files ending in .mp3, in any letter case, directly inside a
 * directory path. A missing path, a path that is not a directory or any exception gives an empty
 * list.
 */
package LanleZa

import android.content.Context
import java.io.File

fun FunWithWordsGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val folder = File(folderPath)
        if (folder.exists() && folder.isDirectory) {
            folder.listFiles { file ->
                file.extension.equals("mp3", ignoreCase = true)
            }?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
