/*
 * Draws the R.drawable.right image as a white icon, 74dp wide and high when isLargeScreen is true
 * and 44dp otherwise, for use wherever a composable lambda is expected.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class ArrowIconContent(private val isLargeScreen: Boolean) : @Composable ()->Unit{
    @Composable
    override fun invoke() {
        // The content description is null, so accessibility services treat the icon as decorative.
        Icon(
            painterResource(id = R.drawable.right),
            null,
            modifier = Modifier.size(if (isLargeScreen) 74.dp else 44.dp),
            tint = Color.White
        )
    }
}
