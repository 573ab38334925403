/*
 * Disposal result for a Compose disposable effect that detaches a Firebase database listener when
 * the effect leaves composition.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult

import com.google.firebase.database.DatabaseReference

import kotlin.jvm.internal.Ref

class BookDetailListenerDisposable(private val listenerAdded: Ref.BooleanRef, private val ref: DatabaseReference?, private val listener: BookDetailListener) : DisposableEffectResult {
    override fun dispose() {
        // Removal is skipped when the flag shows the listener was never registered.
        if (listenerAdded.element) {
            ref?.removeEventListener(listener)
        }
    }
}
