/*
 * Listens to a redeems database location, summing the points of every readable entry into the
 * redeem bucks state and, only while the given redeems list is empty, replacing the shown redeems
 * and the empty-shop flag.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.Redeem

class WallOfFameRedeemsListener(
    private val mMyRedeemBucksState: MutableState<Int>,
    private val redeems: List<Redeem>,
    private val mMyRedeems: SnapshotStateList<Redeem>,
    private val isEmptyShop: MutableState<Boolean>,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val list: ArrayList<Redeem> = arrayListOf()
        var redeemSum = 0
        if (snapshot.exists()) {
            snapshot.children.forEach { data: DataSnapshot ->
                val redeem: Redeem? = data.getValue(Redeem::class.java)
                redeem?.let { item: Redeem ->
                    item.points?.takeIf { points: String -> points.isNotEmpty() }?.let { points: String ->
                        redeemSum += points.toIntOrNull() ?: 0
                    }
                    // Entries are listed even when their points are missing or empty.
                    list.add(item)
                }
            }
        }
        mMyRedeemBucksState.value = redeemSum
        // A missing snapshot still resets the sum to 0 and, on this path, clears the list and
        // marks the shop empty.
        if (redeems.isEmpty()) {
            mMyRedeems.clear()
            mMyRedeems.addAll(list)
            isEmptyShop.value = list.isEmpty()
        }
    }

    override fun onCancelled(error: DatabaseError) {}
}
