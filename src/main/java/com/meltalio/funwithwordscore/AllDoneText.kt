/*
 * Returns a composable lambda with a RowScope receiver that draws the all_done string in bold
 * white text.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.funwithwordsscore.R

/**
 * isLargeScreen is read once, when the lambda is built, so a change in screen size takes effect
 * only when AllDoneText is called again.
 */
fun AllDoneText(isLargeScreen: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.all_done),
        color = Color.White, fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(fontSize = if(isLargeScreen) 22.sp else 17.sp)
    )
}
