/*
 * Emits the after-reading dialog's text content: a bold title, a round thumbs-up and the points
 * text, all in the given colour and spaced 16dp apart.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/**
 * Text side of the after-reading dialog (AfterReadingBookDialogScreen): the title, a thumbs-up
 * and the points earned, in the screen's colour.
 */
@Composable
fun MainContent(title: String, color: Color, points: String) {
    // These items are emitted without a container of their own, so the caller's layout arranges
    // them.
    Text(text = title, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h5)
    Spacer(modifier = Modifier.height(16.dp))
    // Clipping comes before the background, so the colour fills only the rounded shape. A 70dp
    // corner radius on a 60dp image is more than half its side, which makes a circle.
    Image(
        painter = painterResource(R.drawable.like_thumbs_up),
        contentDescription = null,
        modifier = Modifier.size(60.dp).clip(RoundedCornerShape(70.dp)).background(color)
    )
    Spacer(modifier = Modifier.height(16.dp))
    // The points text is shown exactly as passed.
    Text(text = points, color = color, style = MaterialTheme.typography.h6)
}
