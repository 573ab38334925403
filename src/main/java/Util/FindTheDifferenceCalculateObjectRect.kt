package Util

import BelleVio.Coordinates
import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.ranges.coerceAtMost

/**
 * The size constants ascend, so LARGE and XLARGE screens both count as tablets.
 */
fun isTablet(context: Context): Boolean {
    val configuration = context.resources.configuration
    val screenLayout = configuration.screenLayout
    return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * Rounds half up to two decimals, e.g. 3.14159 becomes 3.14.
 */
fun getRoundedNumber(numberToRound: Double): Double {
    return Math.round(numberToRound * 100.0) / 100.0
}

fun FindTheObjectscalculateObjectRect(
    coordinates: Coordinates,
    cardWidth: Double,
    cardHeight: Double,
    originalImageWidth: Double = 1024.0,
    originalImageHeight: Double = 1024.0,
    context: Context
): RectF? {
    // Expects "x,y,w,h" in source-image pixels. A missing or non-numeric field makes the result
    // null.
    val xywh = coordinates.xywh.split(",")
    val x = xywh.getOrNull(0)?.toFloatOrNull()
    val y = xywh.getOrNull(1)?.toFloatOrNull()
    val width = xywh.getOrNull(2)?.toFloatOrNull()
    val height = xywh.getOrNull(3)?.toFloatOrNull()

    val scaleX = cardWidth / originalImageWidth
    val scaleY = cardHeight / originalImageHeight

    // Width and height are scaled uniformly by the smaller card side
    val sizeScale = (cardWidth.coerceAtMost(cardHeight) / originalImageWidth).toFloat()

    return if (x != null && y != null && width != null && height != null) {
        // Right and bottom add the rounded size to the rounded left and top, not to the unrounded
        // values.
        RectF(
            getRoundedNumber(x * scaleX).toFloat(),  // Left
            getRoundedNumber(y * scaleY).toFloat(),  // Top
            getRoundedNumber((width * sizeScale).toDouble()).toFloat() + getRoundedNumber(x * scaleX).toFloat(),  // Right
            getRoundedNumber((height * sizeScale).toDouble()).toFloat() + getRoundedNumber(y * scaleY).toFloat(),  // Bottom
        )
    } else null
}
/**
 * Returns the first unclicked object whose rect holds the tap. The index is its position in
 * currentObjects. RectF.contains excludes the right and bottom edges.
 */
fun isTapInObject(
    offset: Offset,
    currentObjects: List<Coordinates>,
    cardWidth: Double,
    cardHeight: Double,
    context: Context,
    clickedCardIndices: Set<Int>
): Pair<Boolean, Int?> {
    currentObjects.forEachIndexed { index, coordinates ->
        // Skip if this card has already been clicked
        if (index !in clickedCardIndices) {
            // Get the object's rectangle
            val objectRect = FindTheObjectscalculateObjectRect(
                coordinates = coordinates,
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                context = context
            )

            if (objectRect != null && objectRect.contains(offset.x, offset.y)) {
                // Return that tap was in this object and its index
                return Pair(true, index)
            }
        }
    }

    // If no matching object found
    return Pair(false, null)
}
/**
 * Checks every object, including ones already clicked. Returns true only when the error sound was
 * played.
 */
fun playErrorIfInvalidTap(
    offset: Offset,
    currentObjects: List<Coordinates>,
    cardWidth: Double,
    cardHeight: Double,
    context: Context,
    playErrorSound: () -> Unit
): Boolean {
    for (coordinates in currentObjects) {
        val xywh = coordinates.xywh.split(",")
        val objectRect = FindTheObjectscalculateObjectRect(
            coordinates = coordinates,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            context = context
        )
        if (objectRect != null && objectRect.contains(offset.x, offset.y)) {
            // Hit an object so return false
            return false
        }
    }

    // Play error sound if no object was tapped
    playErrorSound()
    return true
}

/**
 * The object's rectangle on a card of the given pixel size, as a Compose Rect for drawing; an
 * "x,y,w,h" that does not parse gives Rect.Zero.
 */
fun calculateObjectRect(coordinates: Coordinates, cardWidth: Int, cardHeight: Int, context: Context): Rect =
    FindTheObjectscalculateObjectRect(coordinates, cardWidth.toDouble(), cardHeight.toDouble(), context = context)
        ?.let { Rect(it.left, it.top, it.right, it.bottom) } ?: Rect.Zero
