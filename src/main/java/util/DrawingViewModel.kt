package util

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

/** Keeps the handwriting practice drawings per page image path for the activity's life. */
class DrawingViewModel : ViewModel() {

    private val drawings = mutableMapOf<String, Bitmap?>()

    fun saveDrawingState(imagePath: String, bitmap: Bitmap?) {
        drawings[imagePath] = bitmap
    }

    fun getDrawingState(imagePath: String): Bitmap? = drawings[imagePath]

    fun resetAllDrawingAndErasingStates() {
        drawings.clear()
    }
}
