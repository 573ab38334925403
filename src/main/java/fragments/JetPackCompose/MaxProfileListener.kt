/*
 * Reads a stored maximum-profile count once into Compose state, then detaches itself whether the
 * read succeeds or is cancelled.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class MaxProfileListener(
    private val databaseReference: DatabaseReference,
    private val maxProfile: MutableState<Int>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            // The cast expects a Long; any other stored type throws ClassCastException.
            maxProfile.value = (snapshot.value as Long).toInt()
        }
        // Removal also runs when no data exists, so the state keeps its prior value.
        databaseReference.removeEventListener(this)
    }

    override fun onCancelled(error: DatabaseError) {
        databaseReference.removeEventListener(this)
    }
}
