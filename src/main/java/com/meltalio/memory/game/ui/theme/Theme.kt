package com.meltalio.memory.game.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.meltalio.memory.game.R

// Title text on the start and complete screens' light green background.
val titleColor = Color(0xFF5A2A16)

// Buttons on the start and complete screens; dark enough for their white labels.
val flashCardButtonColor = Color(0xFF8E3B8F)

val memoryFontFamily = FontFamily(Font(R.font.baloo_bhai_regular))
