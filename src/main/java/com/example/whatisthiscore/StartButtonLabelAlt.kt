/*
 * Row content for the start button that shows the Start string resource in bold white. Large
 * screens get the h5 style resized to 35.sp; smaller screens get h6 resized to 22.sp.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.whatisthisscore.R

class StartButtonLabelAlt(val isLargeScreen: Boolean): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope:RowScope): Unit {
        //Get textStyle based on screen size
        val h = if(isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
        Text(
            text = stringResource(id = R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = h.copy(fontSize = if(isLargeScreen) 35.sp else 22.sp)
        )
    }
}
