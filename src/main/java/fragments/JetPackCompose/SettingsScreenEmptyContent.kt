package fragments.JetPackCompose

import androidx.compose.runtime.Composable

// Slot content for the settings screen that draws nothing.
@Composable
fun SettingsScreenEmptyContent() {
}
