/*
 * Pairs one window measurement in dp with the size class it falls into.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class CountTheObjectsDimension (
    val dp: Dp,
    val sizeClass :CountTheObjectsWindowSizeClass
)
