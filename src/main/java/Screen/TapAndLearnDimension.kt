/*
 * Holds one axis's dp length together with its derived size class.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class TapAndLearnDimension(
    val dp: Dp,
    val sizeClass: TapAndLearnWindowSizeClass
)
