/*
 * Renders the offline message as white centred text in a red rounded box. Whether and when the bar
 * appears is decided by the screen that calls it.
 */
package com.meltalio.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meltalio.core.R

/** The bar a screen shows at its bottom while the device is offline. */
@Composable
fun SKCErrorBottomBar(modifier: Modifier = Modifier) {
    // Modifier order matters here. The 16dp horizontal padding comes before the background, so it
    // stays a clear margin outside the red box, while the final 12dp padding sits inside the box
    // around the text.
    Text(
        text = stringResource(R.string.no_internet_connection),
        color = Color.White,
        textAlign = TextAlign.Center,
        modifier = modifier.padding(horizontal = 16.dp).fillMaxWidth()
            .background(Color(0xFFD32F2F), RoundedCornerShape(8.dp)).padding(12.dp)
    )
}
