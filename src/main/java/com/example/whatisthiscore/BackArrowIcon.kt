/*
 * Draws the back-arrow drawable as a white icon, packaged as a composable function object that
 * callers can pass where a no-argument composable lambda is expected.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.whatisthisscore.R

internal class BackArrowIcon(
  private val isLargeScreen: Boolean
) : @Composable Function0<Unit> {
  @Composable
  override fun invoke() {
    val painter = painterResource(id = R.drawable.backarrow)
    // A null content description gives accessibility services no text to read; the icon is 40 dp
    // on large screens and 28 dp otherwise.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(size = if (isLargeScreen) 40.dp else 28.dp),
        tint = Color.White
    )
  }
}
