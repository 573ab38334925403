/*
 * Removes the listener from its database reference when the Compose effect is disposed, so it
 * receives no later snapshots.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class BooksReadCountListenerDisposable(
    private val ref: DatabaseReference,
    private val listener: ValueEventListener
) : DisposableEffectResult {
    override fun dispose() {
        ref.removeEventListener(listener)
    }
}
