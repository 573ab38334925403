/*
 * A dispose result that does nothing, for effects with nothing to release.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
