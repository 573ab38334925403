package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

/**
 * DisposableEffect cleanup for UserActivityFeedRouteScreen
 * Restores the "Profile" toolbar with the default color.
 */
class ProfileToolbarEffect(private val mDefaultColor: Int) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition, so leaving the feed brings back the Profile
     * toolbar.
     */
    override fun dispose() {
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                Color(mDefaultColor),
                "Profile",
                true,
                false
            )
        )
    }
}
