/*
 * Pairs one window axis's raw dp length with its size class.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class SpellingMasterDimension(
    val dp: Dp,
    val sizeClass: SpellingMasterWindowSizeClass
)
