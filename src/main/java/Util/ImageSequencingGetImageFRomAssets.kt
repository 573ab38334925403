package Util

import android.content.Context

import java.io.File
import java.io.IOException

/**
 * Lists files in a filesystem directory. Extension match is case-sensitive. A
 * missing folder gives an empty list.
 */
fun ImageSequencingGetImageFromAssets(context: Context, folder: String): List<String> {
    val imageFiles = mutableListOf<String>()
    try {
        val directory = File(folder)
        if (directory.exists() && directory.isDirectory) {
            val files = directory.listFiles { file -> file.extension == "jpg" || file.extension == "png" }?.toList() ?: emptyList()
            // Absolute paths come back in whatever order listFiles returns, which is unspecified.
            imageFiles.addAll(files.map { it.absolutePath })
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return imageFiles
}
