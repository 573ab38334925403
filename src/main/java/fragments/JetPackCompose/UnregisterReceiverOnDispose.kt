/*
 * Serves as a DisposableEffect's result, unregistering the DownloadReceiver on dispose. Any
 * Exception from unregistering is caught and not propagated.
 */
package fragments.JetPackCompose

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

class UnregisterReceiverOnDispose(
    private val context: Context,
    private val downloadReceiver: DownloadReceiver
) : DisposableEffectResult {
    override fun dispose() {
        try {
            context.unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            // Receiver may already be unregistered
        }
    }
}
