package Util

import LorveLia.ObjectData
import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset

// isTablet and getRoundedNumber, which stood here too, are the ones of FindTheDifferenceCalculateObjectRect.kt (same package, same code).

/**
 * Maps an "x,y,w,h" box from original image pixels onto the card, returning null if any of the
 * first four values is missing or not numeric. For example, "512,256,128,64" on a 300x300 card
 * uses scale 0.29296875 and gives RectF(150, 75, 187.5, 93.75).
 */
fun FindTheObjectscalculateObjectRect(
    coordinates: List<String>,
    cardWidthDp: Double,
    cardHeightDp: Double,
    originalImageWidth: Double = 1024.0,
    originalImageHeight: Double = 1024.0,
    context: Context
): RectF? {
    // Safely parse coordinates with validation
    val x = coordinates.getOrNull(0)?.toFloatOrNull() ?: return null
    val y = coordinates.getOrNull(1)?.toFloatOrNull() ?: return null
    val w = coordinates.getOrNull(2)?.toFloatOrNull() ?: return null
    val h = coordinates.getOrNull(3)?.toFloatOrNull() ?: return null

    // Calculate scaling factors based on original image size vs card size
    val scaleX = cardWidthDp / originalImageWidth
    val scaleY = cardHeightDp / originalImageHeight

    // Scale the rectangle coordinates using the same scaling factors
    val scaledX = getRoundedNumber(x * scaleX)
    val scaledY = getRoundedNumber(y * scaleY)
    val scaledWidth = getRoundedNumber(w * scaleX)
    val scaledHeight = getRoundedNumber(h * scaleY)

    return RectF(
        scaledX.toFloat(),
        scaledY.toFloat(),
        (scaledX + scaledWidth.toFloat()).toFloat(),
        (scaledY + scaledHeight.toFloat()).toFloat()
    )
}

fun isTapInObject(
    offset: Offset,
    currentObjects: List<ObjectData>,
    cardWidthDp: Double,
    cardHeightDp: Double,
    context: Context,
    clickedCardIndices:Set<Int>
): Pair<Boolean, Int?> {
    // Iterate over each object and calculate its bounding box
    for ((index,obj) in currentObjects.withIndex()) {
        // Found objects are skipped so none scores twice, and on overlap the first in list order
        // wins. The offset must use the same units as the card size.
        if(clickedCardIndices.contains(index)) continue

        val objectRect = FindTheObjectscalculateObjectRect(
            coordinates = obj.xywh.split(","),
            cardWidthDp,
            cardHeightDp,
            context = context
        )
        if (objectRect != null && objectRect.contains(offset.x, offset.y)) {
            // The tap is inside the bounding rectangle of one of the objects
            return true to index
        }
    }
    // No object contains the tap
    return false to null
}

/**
 * Checks every object, found ones included, so tapping a found object plays no error. Returns true
 * only when the error sound was played.
 */
fun playErrorIfInvalidTap(
    offset: Offset,
    currentObjects: List<ObjectData>,
    cardWidthDp: Double,
    cardHeightDp: Double,
    context: Context,
    playErrorSound: () -> Unit
): Boolean {
    // Iterate over all objects to check if the tap is valid
    for (obj in currentObjects) {
        val objectRect = FindTheObjectscalculateObjectRect(
            coordinates = obj.xywh.split(","),
            cardWidthDp,
            cardHeightDp,
            context = context
        )
        if (objectRect != null && objectRect.contains(offset.x, offset.y)) {
            // Tap is inside one of the objects, so no error
            return false
        }
    }

    // If no valid tap is found, play error sound
    playErrorSound()
    return true
}
