package CardUtils

import androidx.compose.material3.Typography

/** The text styles of the book cards: Material 3's type scale. */
val SKCTypography = Typography()
