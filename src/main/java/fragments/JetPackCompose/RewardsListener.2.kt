package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.Buck

class RewardsListener(
    private val mTotalBrainBucks: MutableState<Int>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Unparsable children and non-numeric points count as 0, and no children gives a total of
        // 0.
        val totalPoints = snapshot.children.sumOf { ds ->
            ds.getValue(Buck::class.java)?.points?.toIntOrNull() ?: 0
        }
        mTotalBrainBucks.value = totalPoints
    }

    override fun onCancelled(error: DatabaseError) {}
}
