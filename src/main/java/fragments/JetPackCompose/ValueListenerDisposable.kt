/*
 * When the Compose effect is disposed, removes from the reference whichever listener the state
 * holds at that moment. If the state is null, nothing is removed. The state is read at dispose
 * time, not when the object is built.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

/**
 * Helper disposable for removing Firebase listener safely.
 */
class ValueListenerDisposable(
    private val valueListener: MutableState<ValueEventListener?>,
    private val dbRef: DatabaseReference
) : DisposableEffectResult {
    override fun dispose() {
        valueListener.value?.let { dbRef.removeEventListener(it) }
    }
}
