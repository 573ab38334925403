package com.meltalio.counttheobjectscore

import androidx.compose.ui.unit.dp

/**
 * Sizes of the end screen on large (foldable, fully opened) screens.
 */
object FoldableDimens {
    val horizontalEndScreenInstructionTextPadding = 48.dp
    val instructionTextLargeFoldableWidth = 360.dp
    val horizontalEndScreenFirstStarPadding = 48.dp
    val starSize = 280.dp
    val buttonLargeFoldableWidth = 320.dp
    val buttonPaddingForLargeExpandableFoldable = 420.dp
}
