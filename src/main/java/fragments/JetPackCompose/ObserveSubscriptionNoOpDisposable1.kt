/*
 * File-private Compose effect result whose dispose releases nothing.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

private class ObserveSubscriptionNoOpDisposable1 : DisposableEffectResult {
    override fun dispose() {

    }
}
