/*
 * Draws the close drawable, tinted white, at 43 dp for large screens and 33 dp otherwise, with no
 * content description.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class CloseIcon(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(){
        // The constructor flag alone picks the size, so one instance always renders at the same
        // size.
        Icon(painter = painterResource(id = R.drawable.close),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 43.dp else 33.dp),
            tint = Color.White
        )
    }
}
