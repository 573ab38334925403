/*
 * Centres a bold white label whose text is SAVE when either profile flag is set and NEXT only when
 * both are false, sized by the caller's UiScale.
 */
package com.meltalio.core.signup.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import model.UiScale

/** The topic screen's button label: "Save" in the profile flows, "Next" in sign-up. */
@Composable
fun ButtonContent(isFromEditProfile: Boolean, isFromNewProfile: Boolean, uiScale: UiScale) {
    // fillMaxSize makes the label centre within whatever space the caller gives this content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Either flag alone is enough for SAVE; the text is upper case here, not the mixed case
        // used elsewhere.
        Text(
            text = if (isFromEditProfile || isFromNewProfile) "SAVE" else "NEXT",
            color = Color.White,
            fontSize = uiScale.buttonFontSize,
            fontWeight = FontWeight.Bold
        )
    }
}
