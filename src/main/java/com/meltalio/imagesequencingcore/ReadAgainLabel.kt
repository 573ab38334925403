/*
 * Shows the bold white "read again" text inside a Row. The style is the theme's h6 with only the
 * font size changed, 22sp on large screens or 17sp otherwise.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.sequencingscore.R

/**
 * The RowScope receiver means this can only be called from within a Row's content lambda.
 */
@Composable
fun RowScope.ReadAgainLabel(isLargeScreen : Boolean){

    Text(
        text = stringResource(id = R.string.read_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )

}
