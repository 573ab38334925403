/*
 * When a DisposableEffect that returns this result is disposed, the shared toolbar is reset to the
 * titled "Profile" setup with no logo and no divider. The stored colour int is turned into a
 * Compose Color.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

class ToolbarResetEffect(private val defaultColor: Int) : DisposableEffectResult {
    override fun dispose() {
        val color = Color(defaultColor)
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                color = color,
                title = "Profile",
                showTitle = true,
                showLogo = false,
                showDivider = false
            )
        )
    }

}
