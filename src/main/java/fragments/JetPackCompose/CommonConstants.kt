package fragments.JetPackCompose

import androidx.compose.ui.text.font.FontFamily

// Values shared by the Compose screens
object CommonConstants {
    // No Google Sans font ships with the app: the platform's sans-serif family stands for it.
    val GoogleSansFontFamily: FontFamily = FontFamily.SansSerif
}
