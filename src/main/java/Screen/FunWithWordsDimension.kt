/*
 * Pairs one dp measurement with its FunWithWordsWindowSizeClass value.
 */
package Screen

import androidx.compose.ui.unit.Dp

data class FunWithWordsDimension(val dp: Dp, val sizeClass: FunWithWordsWindowSizeClass)
