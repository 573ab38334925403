package Screen

import androidx.compose.ui.unit.Dp

// --- DIMENSION DATA CLASSES (Separate from WindowSizeClass) ---

data class FindTheDifferencesDimension(
    val dp: Dp,
    val sizeClass: FindTheDifferencesWindowSizeClass
)
