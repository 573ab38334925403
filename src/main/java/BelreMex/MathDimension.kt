/*
 * Holds one window axis as its dp length and its MathWindowSizeClass bucket.
 */
package BelreMex

import androidx.compose.ui.unit.Dp

data class MathDimension(val dp: Dp, val sizeClass: MathWindowSizeClass)
