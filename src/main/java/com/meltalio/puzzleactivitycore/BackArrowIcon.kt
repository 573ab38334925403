/*
 * Draws the back-arrow drawable as a white icon with no content description, sized by screen
 * class.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meltalio.puzzlescore.R

class BackArrowIcon(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size((if (isLargeScreen) 40 else 28).dp),
            tint = Color.White
        )
    }
}
