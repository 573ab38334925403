/*
 * Offers two ways to draw the read_again string as bold white h6 text in a row: a class holding
 * the screen-size flag with a Content member, and a RowScope function that receives the flag
 * directly. The only difference between them is the pair of font sizes.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ReadAgainLabel(private val isLargeScreen: Boolean) {
    @Composable
    fun RowScope.Content() {
        // The class form picks 28.sp on a large screen and 14.sp otherwise.
        Text(
            text = stringResource(R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen) 28.sp else 14.sp)
        )
    }
}

@Composable
fun RowScope.ReadAgainLabel(isLargeScreen: Boolean) {
    // The function form picks 25.sp on a large screen and 15.sp otherwise, so the two forms do not
    // match in size.
    Text(
        stringResource(id = R.string.read_again),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 25.sp else 15.sp
        )
    )
}
