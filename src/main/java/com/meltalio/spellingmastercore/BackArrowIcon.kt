/*
 * Draws the white back-arrow drawable as a composable lambda, with no content description and a
 * size chosen by screen class.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.spellingmasterscore.R

private class BackArrowIcon(private val isLargeScreen: Boolean) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    Icon(
      painter = painterResource(R.drawable.backarrow),
      contentDescription = null,
      modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
      tint = Color.White,
    )
  }
}
