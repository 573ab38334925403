/*
 * Draws the edit drawable as a white icon whose size comes from the constructor flag: 43 dp if
 * isLargeScreen, else 33 dp.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class EditIcon(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke(){
        // With no content description the icon is decorative, and tint overrides the drawable's
        // own colours with white.
        Icon(painter = painterResource(id = R.drawable.edit),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 43.dp else 33.dp),
            tint = Color.White
        )
    }
}
