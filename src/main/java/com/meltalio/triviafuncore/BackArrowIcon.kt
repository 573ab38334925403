/*
 * Draws the back-arrow drawable tinted white, 40.dp square on large screens and 28.dp otherwise.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class BackArrowIcon(private val isLargeScreen : Boolean) {
    @Composable
    operator fun invoke() {
        // A null contentDescription marks the icon as decorative, so accessibility services do not
        // announce it.
        Icon(
            painter = painterResource(R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
            tint = Color.White
        )
    }
}
