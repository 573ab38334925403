/*
 * Draws the white back-arrow drawable as a composable lambda object, sized by screen class.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.findthedifferencescore.R

class BackArrowIcon(private val isLargeScreen:Boolean):(@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(if (!isLargeScreen) 28.dp else 40.dp),
            tint = Color.White
        )
    }
}
