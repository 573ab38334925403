/*
 * Draws one answer choice as a rounded white card whose border color and text weight follow the
 * two flags, and passes every tap straight to onClick. Corners, margins, border and padding halve
 * on small screens.
 */
package com.meltalio.fillintheblankscore

import MivaVan.Option
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

/**
 * One choice of the question screen: [isDisabled] (no answer in yet) draws it with a light border,
 * [isEnabled] (an answer in) with its word in bold. Every tap goes to [onClick], which judges it.
 */
@Composable
fun FillInTheBlanksOptionCard(text: Option, isEnabled: Boolean, isDisabled: Boolean, isSmallScreen: Boolean, onClick: () -> Unit) {
    // One shape is shared by the background and the border, so the fill and the outline keep the
    // same corners.
    val shape = RoundedCornerShape(if (isSmallScreen) 4.dp else 8.dp)
    // Modifier order matters here: the first padding is a vertical gap outside the card, while
    // clickable comes after the border, so the tap area covers the border and the inner padding
    // but not that outer gap.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = if (isSmallScreen) 4.dp else 8.dp)
            .background(Color.White, shape)
            .border(if (isSmallScreen) 2.dp else 4.dp, if (isDisabled) Color.LightGray else colorResource(R.color.fill_the_blank_color), shape)
            .clickable(onClick = onClick)
            .padding(if (isSmallScreen) 8.dp else 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The option text is parsed as HTML and reduced to plain text, so tags such as <b> are
        // dropped rather than shown; maxLines = 1 cuts off a choice too long for one line.
        Text(
            text = HtmlCompat.fromHtml(text.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            color = Color.DarkGray,
            fontWeight = if (isEnabled) FontWeight.Bold else FontWeight.Normal,
            fontSize = if (isSmallScreen) 19.sp else 28.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
