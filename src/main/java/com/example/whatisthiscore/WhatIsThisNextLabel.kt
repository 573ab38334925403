/*
 * Draws the label of the next button: the submit string on the last question and the next string
 * otherwise. It is white and semibold, using h5 on large screens and h6 otherwise.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.meltalio.whatisthisscore.R

@Composable
private fun RowScope.WhatIsThisNextLabel(
    isLastQuestion: Boolean,
    isLargeScreen: Boolean
) {
    // The text comes from stringResource, so it follows the app's current resource configuration.
    Text(
        text = stringResource(id = if (isLastQuestion) R.string.SUBMIT else R.string.NEXT),
        color = Color.White,
        fontWeight = FontWeight.SemiBold,
        style = if (isLargeScreen) MaterialTheme.typography.h5 else MaterialTheme.typography.h6
    )
}
