/*
 * Draws the drawable resource right as a white icon, sized by screen class, wrapped in a class
 * that can be passed wherever a composable lambda is expected.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

private class ArrowIcon(
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.right),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 74.dp else 44.dp),
            tint = Color.White
        )
    }
}
