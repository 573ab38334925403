/*
 * Removes the global-layout listener from the view's tree observer when the owning
 * DisposableEffect is disposed, so it stops firing.
 */
package CardUtils

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ClearFocusDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
