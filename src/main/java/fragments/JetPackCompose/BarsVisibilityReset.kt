/*
 * When its Compose effect is disposed, shows both top and bottom bars again via
 * NavigationEventBus.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

private class BarsVisibilityReset : DisposableEffectResult {
    override fun dispose() {
        NavigationEventBus.setTopBarVisible(true)
        NavigationEventBus.setBottomBarVisible(true)
    }
}
