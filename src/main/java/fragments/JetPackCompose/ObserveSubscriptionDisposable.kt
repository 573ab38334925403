/*
 * Removes a subscription listener from its database reference when Compose disposes the effect, so
 * that listener stops receiving changes.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.database.DatabaseReference

class ObserveSubscriptionDisposable(
    private val ref: DatabaseReference,
    private val listener: ObserveSubscriptionListener
) : DisposableEffectResult {

    override fun dispose() {
        ref.removeEventListener(listener) // removeEventListener expects ValueEventListener
    }
}
