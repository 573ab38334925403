/*
 * Draws the backarrow drawable as a white icon with no content description. It is 40 dp when
 * isLargeScreen is true and 28 dp otherwise.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class BackArrowIcon(private val isLargeScreen: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Load image from drawable folder
        val painter: Painter = painterResource(id = R.drawable.backarrow)


        // Show the drawable image
        Icon(
            painter = painter,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp)
        )
    }
}
