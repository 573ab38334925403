/*
 * Draws the Start button's label as one bold white Text from the Start string resource, used as a
 * button's row content.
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

/**
 * Content of the Start button: a bold white label, with larger type on large screens.
 */
internal class WhatIsThisStartScreenStartText(
    private val isLargeScreen: Boolean
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        // Large screens get h5 at 35sp and others get h6 at 22sp. copy overrides only the font
        // size, so the theme style still supplies its other attributes.
        Text(
            text = stringResource(id = R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = (if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6).copy(
                fontSize = (if (isLargeScreen) 35 else 22).sp
            )
        )
    }
}
