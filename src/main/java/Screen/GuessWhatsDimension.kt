/*
 * Pairs one window axis's dp measurement with its chosen size class.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class GuessWhatsDimension(
    val dp: Dp,
    val sizeClass: GuessWhatsWindowSizeClass
)
