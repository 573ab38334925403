/*
 * Draws the white back-arrow icon as a composable lambda object, so a caller can pass it as an
 * icon slot.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class BackArrowIcon(      private  val isLargeScreen: Boolean

) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon is 40.dp on large screens and 28.dp otherwise; it has no content description.
        Icon(

            painterResource(R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(if(isLargeScreen) 40.dp else 28.dp),
            tint = Color.White ,

            )
    }
}
