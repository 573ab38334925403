package fragments.JetPackCompose

import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

// Removes the global layout listener when the effect leaves the composition
class KeyboardListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        // Must get the same listener instance that was added, or removal has no effect.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
