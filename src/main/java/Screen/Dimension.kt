/*
 * Pairs a Dp measurement with a WindowSizeClass value.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class Dimension (
    val dp: Dp,
    val sizeClass :WindowSizeClass
)
