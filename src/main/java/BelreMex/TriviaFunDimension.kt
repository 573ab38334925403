/*
 * Holds one window axis as its dp length and its TriviaFunWindowSizeClass bucket.
 */
package BelreMex

import androidx.compose.ui.unit.Dp

data class TriviaFunDimension(val dp: Dp, val sizeClass: TriviaFunWindowSizeClass)
