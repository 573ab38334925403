/*
 * Renders a fill-in-the-blank sentence from its parts, with speaker icons for the parts that have
 * a sound. Both public composables count icons the same way: they call getAudioIcon for every part
 * index and draw one AudioIcon per non-empty result. The first also builds the sentence text,
 * while the second shows only the icons.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

/**
 * The question's sentence in one text: the filled blank in bold (in [colorChange] once an
 * answer is in, [isEnabled]), a speaker before each part [getAudioIcon] names a sound for.
 */
@Composable
fun FillInTheBlanksQuizTextWithAudio(textParts: List<String>, isEnabled: Boolean, colorChange: Color, isSmallScreen: Boolean, getAudioIcon: (Int) -> String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // All icons come in a row ahead of the text, one per qualifying index: for parts ["The",
        // "<b>cat</b>", "sat"] with a sound only at index 1, a single icon appears.
        textParts.indices.filter { !getAudioIcon(it).isNullOrEmpty() }.forEach { _ -> AudioIcon(isEnabled, colorChange, isSmallScreen) }
        Text(
            text = buildAnnotatedString {
                textParts.forEach { part ->
                    val clean = HtmlCompat.fromHtml(part, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                    // The <b> check runs on the raw part before the HTML is stripped, so
                    // "<b>cat</b>" appends "cat" in bold. It is colored colorChange only when
                    // isEnabled; otherwise Color.Unspecified falls back to the Text color below.
                    if (part.contains("<b>")) withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = if (isEnabled) colorChange else Color.Unspecified)) { append(clean) }
                    else append(clean)
                    // A space follows every part, the last one included, so parts need no spacing
                    // of their own.
                    append(" ")
                }
            },
            color = colorResource(R.color.fill_the_blank_color),
            fontSize = if (isSmallScreen) 28.sp else 45.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The row under the sentence: a speaker for each part [getAudioIcon] names a sound for (the
 * sentence itself stands in [FillInTheBlanksQuizTextWithAudio] above).
 */
@Composable
fun FillInTheBlanksQuizTextWithAudio1(textParts: List<String>, isEnabled: Boolean, colorChange: Color, isSmallScreen: Boolean, getAudioIcon: (Int) -> String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        textParts.indices.filter { !getAudioIcon(it).isNullOrEmpty() }.forEach { _ -> AudioIcon(isEnabled, colorChange, isSmallScreen) }
    }
}

/**
 * A decorative speaker with no content description, tinted colorChange once an answer is in and
 * gray before that.
 */
@Composable
private fun AudioIcon(isEnabled: Boolean, colorChange: Color, isSmallScreen: Boolean) = Icon(
    painterResource(R.drawable.audio), contentDescription = null,
    modifier = Modifier.padding(4.dp).size(if (isSmallScreen) 28.dp else 40.dp),
    tint = if (isEnabled) colorChange else Color.Gray
)
