/*
 * Holds one window dimension in dp with its size class.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class FindTheObjectsDimension(val dp: Dp, val sizeClass: FindTheObjectsWindowSizeClass)
