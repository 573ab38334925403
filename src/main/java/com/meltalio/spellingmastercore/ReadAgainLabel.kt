/*
 * Draws the localized read-again text in bold white, using the h6 style with its size swapped by
 * screen class. Its type matches a row-scoped composable content lambda, so an instance can be
 * passed where such content is expected.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.spellingmasterscore.R

class ReadAgainLabel(private val isLargeScreen: Boolean): @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The received RowScope is not used; only the h6 font size changes, 22sp on large screens
        // and 17sp otherwise, so the remaining h6 attributes carry over.
        Text(text = stringResource(id = R.string.read_again),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6.copy(fontSize = if (isLargeScreen) 22.sp else 17.sp))
    }
}
