package CountTheObjectsUtil

import android.content.Context
import java.io.File

/**
 * Absolute paths of .mp3 files (any case) directly inside folderPath; any failure gives an empty
 * list.
 */
public fun CountTheObjectsGetAudioFromAssets(context: Context, folderPath: String): List<String> {
    return try {
        val folder = File(folderPath)
        if (folder.exists() && folder.isDirectory) {
            folder.listFiles { file -> file.extension.equals("mp3", ignoreCase = true) }
                ?.map { it.absolutePath } ?: emptyList()
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
