/*
 * On disposal, clears the toolbar by passing null to NavigationEventBus.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

class ToolbarResetDisposable : DisposableEffectResult {
    override fun dispose() {
        NavigationEventBus.setToolbar(null)
    }
}
