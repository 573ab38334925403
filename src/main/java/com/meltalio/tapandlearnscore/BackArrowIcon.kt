/*
 * Renders the back-arrow drawable as a white icon. Callers invoke an instance like a function
 * through its composable invoke operator.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class BackArrowIcon(
    private val isLargeScreen: Boolean,
) {
    @Composable
    operator fun invoke() {
        // contentDescription is null, so the icon is treated as decorative. Its size is 40dp when
        // isLargeScreen is true and 28dp otherwise.
        Icon(
           painterResource(R.drawable.backarrow),
            contentDescription = null,
            modifier = Modifier.size(if (isLargeScreen) 40.dp else 28.dp), // Dynamic icon size
            tint =  Color.White
        )
    }
}
