package Screen

import androidx.compose.ui.unit.Dp

// --- DIMENSION DATA CLASSES (Separate from WindowSizeClass) ---

data class FindTheObjectDimension(
    val dp: Dp,
    val sizeClass: FindTheObjectWindowSizeClass
)
