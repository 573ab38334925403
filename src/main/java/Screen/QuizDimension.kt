/*
 * Pairs an axis's dp length with its quiz size bucket.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class QuizDimension(val dp : Dp, val sizeClass: QuizWindowSizeClass)
