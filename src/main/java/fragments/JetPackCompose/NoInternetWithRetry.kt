/*
 * Draws a full-width dark-gray strip with the no-connection message at the start and a white Retry
 * text button at the end. The button only forwards taps to onRetry, so the retry work and the
 * choice of when to show the strip belong to the caller.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/**
 * Bar telling the user there is no connection, with a Retry button that runs onRetry.
 */
@Composable
fun NoInternetWithRetry(onRetry: () -> Unit) {
    // SpaceBetween pushes the message to the start and the button to the end, and vertical
    // centring keeps the shorter text level with the taller button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.no_internet_connection), color = Color.White)
        TextButton(onClick = onRetry) { Text(text = "Retry", color = Color.White) }
    }
}
