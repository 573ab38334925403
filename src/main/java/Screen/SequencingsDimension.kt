/*
 * Pairs a raw dp measurement with its SequencingsWindowSizeClass bucket.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class SequencingsDimension(
    val dp: Dp,
    val sizeClass: SequencingsWindowSizeClass
)
