/*
 * Ends a Compose DisposableEffect by removing the observer from the owner's lifecycle, so the
 * observer stops getting events once the effect leaves composition or restarts.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
