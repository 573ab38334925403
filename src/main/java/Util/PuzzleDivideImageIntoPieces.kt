/*
 * Splits a bitmap into a row-major grid of Compose ImageBitmap pieces and computes a per-row
 * height for layout.
 */
package Util

import android.graphics.Bitmap

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun divideImageIntoPieces(imageBitmap: Bitmap, rows: Int, columns: Int): List<ImageBitmap> {
    val pieceWidth = imageBitmap.width / columns
    val pieceHeight = imageBitmap.height / rows
    // Leftover pixels from integer division go to the last column and row; e.g. width 100 with 3
    // columns gives 33, 33 and 34.
    val extraWidth = imageBitmap.width % columns
    val extraHeight = imageBitmap.height % rows

    val imagePieces = mutableListOf<ImageBitmap>()

    for (row in 0 until rows) {
        for (col in 0 until columns) {
            val x = col * pieceWidth
            val y = row * pieceHeight
            val width = if (col == columns - 1 && extraWidth != 0) {
                pieceWidth + extraWidth
            } else {
                pieceWidth
            }
            val height = if (row == rows - 1 && extraHeight != 0) {
                pieceHeight + extraHeight
            } else {
                pieceHeight
            }

            // Create the piece image and convert it to ImageBitmap
            val piece = Bitmap.createBitmap(imageBitmap, x, y, width, height)
            imagePieces.add(piece.asImageBitmap())
        }
    }

    return imagePieces
}

/**
 * Returns 0 for a null bitmap or a non-positive row count instead of dividing.
 */
fun calculateItemHeight(imageBitmap: Bitmap?, numberRows: Int): Int {
    return if (imageBitmap != null && numberRows > 0) {
        imageBitmap.height / numberRows
    } else {
        0
    }
}
