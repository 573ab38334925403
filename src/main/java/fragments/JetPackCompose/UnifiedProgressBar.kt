/*
 * Draws one full-width line of the localized no-connection message, in white and centred on a dark
 * grey strip.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/** The offline banner the book and category lists show at their bottom while disconnected. */
@Composable
fun UnifiedProgressBar() {
    // Padding comes after background in the chain, so the 8 dp inset sits inside the grey area.
    Text(
        stringResource(R.string.no_internet_connection),
        modifier = Modifier.fillMaxWidth().background(Color.DarkGray).padding(8.dp),
        color = Color.White,
        textAlign = TextAlign.Center
    )
}
