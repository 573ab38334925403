/*
 * Adds up the points of every Buck child under a Firebase node and writes the total to a Compose
 * integer state.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.Buck

class BrainBucksListener(
    private val bucksState: MutableState<Int>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        var total = 0
        for (child in snapshot.children) {
            val buck = child.getValue(Buck::class.java)
            // Points are strings, and a null Buck, missing points or non-numeric text each add 0,
            // so "5", "x" and null total 5.
            val points = buck?.points ?: "0"
            total += points.toIntOrNull() ?: 0
        }
        bucksState.value = total
    }

    override fun onCancelled(error: DatabaseError) {
        // Keep existing value
    }
}
