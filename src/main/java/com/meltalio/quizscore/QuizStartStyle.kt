package com.meltalio.quizscore

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** The quiz screens' font. */
val opticaFamily = FontFamily(Font(R.font.optica))

/** This colour resource id as a Compose colour. */
@Composable
fun Int.composeColor(): Color = colorResource(this)
