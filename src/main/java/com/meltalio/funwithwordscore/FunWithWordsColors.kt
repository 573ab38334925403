package com.meltalio.funwithwordscore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.meltalio.funwithwordsscore.R

// Colours and font the start screen names; written for the build (their source was missing).
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val DeepGreen = Color(0xFF1B5E20)
val Poppins = FontFamily(Font(R.font.poppinsbold, FontWeight.Bold))
