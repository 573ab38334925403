/*
 * Draws the white back-arrow icon from the drawable resources, sized according to the screen class
 * it was built with.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.funwithwordsscore.R

internal class BackIconContent(private val isLargeScreen: Boolean) {
    @Composable
    operator fun invoke() {
        val painter = painterResource(R.drawable.backarrow)
        // 40 dp on large screens, 28 dp otherwise.
        val size = Modifier.size(if (isLargeScreen) 40.dp else 28.dp)
        // The null content description leaves the icon without an accessibility label.
        Icon(painter, null, size, Color.White)
    }
}
