package Util

import android.content.Context
import androidx.compose.runtime.Composable
import java.io.File
import java.io.IOException

@Composable
fun tapAndLearnLoadJsonFromAsset(context: Context, fileName: String): String? {
    // Returns null both when the file does not exist and when reading throws an IOException.
    return try {
        // fileName is used as a file system path, not looked up among the app assets.
        val file = File(fileName) // Dateipfad anstelle des Dateinamens
        if (file.exists()) {
            file.bufferedReader().use { it.readText() }
        } else {
            null // Datei existiert nicht
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null // Fehler beim Lesen der Datei
    }
}
