/*
 * Disposable-effect result whose disposal does nothing, for effects needing no cleanup.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

class WallOfFameEmptyDispose : DisposableEffectResult {
    override fun dispose() {}
}
