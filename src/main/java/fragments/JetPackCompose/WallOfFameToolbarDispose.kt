/*
 * Disposal result that clears the toolbar on the navigation event bus.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

class WallOfFameToolbarDispose : DisposableEffectResult {
    override fun dispose() {
        NavigationEventBus.setToolbar(null)
    }
}
