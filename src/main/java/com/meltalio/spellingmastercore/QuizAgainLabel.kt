/*
 * Row-scoped composable that shows the quiz_again string as bold white text in the theme's h6
 * style, with the font size scaled for large screens.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.spellingmasterscore.R

@Composable
private fun RowScope.QuizAgainLabel(isLargeScreen: Boolean) = Text(
  stringResource(R.string.quiz_again),
  color = Color.White,
  fontWeight = FontWeight.Bold,
  style = MaterialTheme.typography.h6.copy(
    fontSize = if (isLargeScreen) 22.sp else 17.sp
  )
)
