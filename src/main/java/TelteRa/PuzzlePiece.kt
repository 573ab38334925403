/*
 * Pairs a piece image with its original position and two mutable flags.
 */
package TelteRa

import androidx.compose.ui.graphics.ImageBitmap

data class PuzzlePiece(
    val bitmap: ImageBitmap,
    val originalPosition: Int,
    var isMatched: Boolean = false,
    var isOrder: Boolean

)
