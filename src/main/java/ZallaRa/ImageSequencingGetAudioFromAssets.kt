/*
 * Lists absolute paths of .mp3 files directly inside a filesystem folder, matching the extension
 * case-insensitively; any failure gives an empty list.
 */
package ZallaRa

import android.content.Context
import java.io.File

fun ImageSequencingGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val folder = File(folderPath)
        if (!folder.exists() || !folder.isDirectory) return emptyList()
        // A null from listFiles becomes an empty list.
        folder.listFiles { file ->
            file.extension.equals("mp3", ignoreCase = true)
        }?.map { it.absolutePath } ?: emptyList()
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
