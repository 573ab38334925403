/*
 * Draws a tappable row with an icon, then one line of bold 16sp text, both tinted fontColor. The
 * caller's modifier comes first, so any background or shape it sets also covers the padding.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The app's button: its icon then its text in the given colour; the caller's modifier draws the shape. */
@Composable
fun SkcButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    fontColor: Color,
    onClick: () -> Unit,
    icon: ImageVector
) {
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so accessibility reads only the text beside it.
        Icon(imageVector = icon, contentDescription = null, tint = fontColor)
        // maxLines 1 makes a long label end in an ellipsis rather than wrap.
        OpenSansBoldTextString(text = buttonText, fontSizeInSp = 16.0, fontColor = fontColor, maxLines = 1)
    }
}
