/*
 * Pairs an axis's dp length with the size bucket it falls in.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class PuzzleDimension(val dp : Dp, val sizeClass: PuzzleWindowSizeClass)
