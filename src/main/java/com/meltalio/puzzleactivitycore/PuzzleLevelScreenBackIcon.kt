/*
 * Draws the white back-arrow icon from the drawable resource, sized by screen class.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class PuzzleLevelScreenBackIcon(private val isLargeScreen: Boolean) {
  @Composable
  operator fun invoke() {
    // Large screens get a 40dp icon, others 28dp; the null content description marks the icon as
    // decorative, so it carries no accessibility label.
    Icon(painterResource(com.meltalio.puzzlescore.R.drawable.backarrow), null, modifier = Modifier.size(size = if(isLargeScreen) {
      40.dp
    } else {
      28.dp
    }), Color.White)
  }
}
