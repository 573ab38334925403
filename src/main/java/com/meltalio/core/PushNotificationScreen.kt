/*
 * A stateless full-screen composable that only shows a message and passes the button tap on. It
 * asks for no permission itself, so whatever turning notifications on involves happens in the
 * caller's onEnableClick. The caller must supply a Modifier, since the parameter has no default.
 */
package com.meltalio.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Notification opt-in: the message and a button that runs onEnableClick.
 */
@Composable
fun PushNotificationScreen(message: String, onEnableClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier comes first in the chain, so anything it sets is applied before the
    // fill, the primary-colour background and the 24dp padding added here.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.colorPrimary))
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // White on the primary colour, and centred so that a long message wraps into centred
        // lines.
        Text(text = message, color = Color.White, fontSize = 22.sp, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(24.dp))
        // Each tap calls onEnableClick directly, and nothing here disables the button afterwards,
        // so repeated taps call it again.
        Button(onClick = onEnableClick) {
            Text(text = "Turn on notifications")
        }
    }
}
