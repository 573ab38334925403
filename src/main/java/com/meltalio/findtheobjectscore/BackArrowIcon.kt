/*
 * Composable callable that draws the back-arrow drawable as a white icon, sized 40 dp on large
 * screens and 28 dp otherwise.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meltalio.findtheobject.R

internal class BackArrowIcon(
    private val isLargeScreen: Boolean
) {
    @Composable
    operator fun invoke() {
        // A null contentDescription marks the icon as decorative, so accessibility services do not
        // announce it.
        Icon(
            painter = painterResource(id = R.drawable.backarrow),
            contentDescription = null,
            Modifier
                .size((if (isLargeScreen) 40 else 28).dp),
            tint = Color.White

        )
    }
}
