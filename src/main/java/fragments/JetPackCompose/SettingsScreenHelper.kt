/*
 * Fills a ComposeView with SettingsScreen and converts an ARGB int color to a Compose Color;
 * @JvmStatic lets Java call it directly.
 */
package fragments.JetPackCompose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView

object SettingsScreenHelper {
    @JvmStatic
    fun setSettingsScreenContent(composeView: ComposeView, mDefaultColor: Int) {
        composeView.setContent {
            SettingsScreen(Color(mDefaultColor))
        }
    }
}
