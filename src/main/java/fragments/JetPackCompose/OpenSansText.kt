package fragments.JetPackCompose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/** The Open Sans texts of the app; the font file is not in res/, so the system sans-serif stands in. */
val OpenSansFont: FontFamily = FontFamily.SansSerif

/** One bold Open Sans text of the given size (sp) and colour. */
@Composable
fun OpenSansBoldTextString(
    text: String,
    fontSizeInSp: Double,
    fontColor: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        modifier = modifier,
        color = fontColor,
        fontSize = fontSizeInSp.sp,
        fontFamily = OpenSansFont,
        fontWeight = FontWeight.Bold,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis
    )
}

/** One regular Open Sans text of the given size (sp) and colour, underlined when asked. */
@Composable
fun OpenSansRegularTextString(
    text: String,
    modifier: Modifier = Modifier,
    fontSizeinSp: Double,
    fontColor: Color,
    isUnderLined: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    overFlow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = fontColor,
        fontSize = fontSizeinSp.sp,
        fontFamily = OpenSansFont,
        textDecoration = if (isUnderLined) TextDecoration.Underline else null,
        maxLines = maxLines,
        overflow = overFlow,
        textAlign = textAlign
    )
}
