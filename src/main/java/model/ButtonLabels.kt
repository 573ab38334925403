package model

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** A label centred over the whole button, in the scale's button font size. */
@Composable
private fun ScaledButtonLabel(text: String, scale: UiScale, weight: FontWeight) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = text, color = Color.White, fontSize = scale.buttonFontSize, fontWeight = weight)
    }
}

/** "Continue" on the plain pill button of the unlock-badge screen. */
@Composable
fun ButtonLabel(scale: UiScale) = ScaledButtonLabel("CONTINUE", scale, FontWeight.Bold)

/** "Continue" on the bordered button of the unlock-badge screen. */
@Composable
fun OutlinedButtonLabel(scale: UiScale) = ScaledButtonLabel("CONTINUE", scale, FontWeight.Normal)

/** "Try it" on the benefit screen's primary button. */
@Composable
fun BenefitPrimaryButtonContent(uiScale: UiScale) = ScaledButtonLabel("TRY IT", uiScale, FontWeight.Bold)
