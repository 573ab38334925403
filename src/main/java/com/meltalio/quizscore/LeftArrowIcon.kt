/*
 * Draws the left-arrow drawable as a white icon with no content description, as a composable
 * lambda object sized by the screen flag.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.quizscore.R

class LeftArrowIcon(
    private val isLargeScreen: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.left),
            contentDescription = null,
            modifier = Modifier.size((if (isLargeScreen) 74 else 44).dp),
            tint = Color.White
        )
    }
}
