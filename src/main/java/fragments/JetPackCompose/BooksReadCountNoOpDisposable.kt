/*
 * Compose effect result whose dispose call does nothing.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

class BooksReadCountNoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
