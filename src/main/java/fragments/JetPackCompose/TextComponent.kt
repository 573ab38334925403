/*
 * Wraps a Material 3 Text so its font size can shrink after layout: the size lives in remembered
 * state, and each layout that reports visual overflow while autoResize is on cuts it by a tenth,
 * which recomposes and lays the text out again until it fits.
 */
package fragments.JetPackCompose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Text in the given family and colour. state "light" draws it light when no fontWeight is given;
 * autoResize shrinks the font until the text fits.
 */
@Composable
fun TextComponent(
    modifier: Modifier,
    textAlign: TextAlign,
    text: String,
    fontSize: TextUnit,
    fontWeight: FontWeight? = null,
    singleLine: Boolean,
    textStyle: FontFamily,
    autoResize: Boolean,
    state: String,
    textColor: Color,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textOverflow: TextOverflow = TextOverflow.Clip
) {
    // Keyed on text and fontSize, so a new string or a new requested size starts again from the
    // full size instead of keeping an earlier shrink; for example, 20.sp that overflows twice
    // becomes 18 and then 16.2 sp.
    var size by remember(text, fontSize) { mutableStateOf(fontSize) }
    // An explicit fontWeight wins over state, and the shrink step has no lower bound, so it
    // repeats for as long as hasVisualOverflow stays true.
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = size,
        fontWeight = fontWeight ?: if (state == "light") FontWeight.Light else FontWeight.Normal,
        fontFamily = textStyle,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        overflow = textOverflow,
        onTextLayout = { result ->
            if (autoResize && result.hasVisualOverflow) size *= 0.9f
        }
    )
}
