/*
 * Sums the points of every buck under the listened location into the total brain bucks state,
 * replacing the previous total on each change.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.Buck

class WallOfFameRewardsListener(
    private val mTotalBrainBucks: MutableState<Int>,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        var total = 0
        snapshot.children.forEach { data: DataSnapshot ->
            val buck: Buck? = data.getValue(Buck::class.java)
            buck?.points?.takeIf { points: String -> points.isNotEmpty() }?.let { points: String ->
                total += points.toIntOrNull() ?: 0
            }
        }
        mTotalBrainBucks.value = total
    }

    override fun onCancelled(error: DatabaseError) {}
}
