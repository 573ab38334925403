/*
 * Removes a database value listener when a Compose DisposableEffect is disposed. The listener is
 * read from shared mutable state only at dispose time, so whichever one was stored last is
 * removed.
 */
package fragments.ForYouScreen.ForYouSections

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class LeaderBoardDisposable( private val valueListenerDelegate: MutableState<ValueEventListener?>, private val dbRef: DatabaseReference) : DisposableEffectResult {
    override fun dispose() {
        // A null listener removes nothing from dbRef.
        valueListenerDelegate.value?.let { dbRef.removeEventListener(it) }
    }
}
