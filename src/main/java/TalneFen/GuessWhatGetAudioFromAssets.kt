/*
 * Returns the absolute paths of files ending in mp3, in any letter case, directly inside a folder.
 * A missing folder, a failed listing or any exception gives an empty list.
 */
package TalneFen

import android.content.Context
import java.io.File

fun GuessWhatGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val dir = File(folderPath)
        if (dir.exists() && dir.isDirectory) {
            dir.listFiles { file ->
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
