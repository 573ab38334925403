/*
 * On dispose, clears the shared toolbar by passing null to NavigationEventBus.setToolbar.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

internal class ToolbarDisposable : DisposableEffectResult {
    override fun dispose() {
        NavigationEventBus.setToolbar(null)
    }
}
