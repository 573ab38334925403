/*
 * Draws the back-arrow drawable as a white icon with no content description, as a composable
 * lambda object whose size depends only on the screen flag fixed at construction.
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

class BackArrowIcon(
    private val isLargeScreen: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size((if (isLargeScreen) 43 else 33).dp),
            tint = Color.White
        )
    }
}
