/*
 * Draws the white back-arrow icon from a drawable resource, with no content description. Its size
 * depends on the screen flag passed in when it is built.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class BackArrowIcon(
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(com.meltalio.guesswhatscore.R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp),
            tint = Color.White
        )
    }
}
