/*
 * Does nothing when disposed, for effects that have nothing to clean up.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
