/*
 * Turns each Firebase snapshot of redeems into a point total, and replaces the shown list as well
 * when myRedeems is empty. mMyRedeemBucks is overwritten on every change, but mMyRedeems and
 * isEmptyShop only change under that condition.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.Redeem

class RedeemsListener(
    private val mMyRedeemBucks: MutableState<Int>,
    private val myRedeems: List<Redeem>,
    private val mMyRedeems: SnapshotStateList<Redeem>,
    private val isEmptyShop: MutableState<Boolean>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val redeems = mutableListOf<Redeem>()
        val totalPoints = if (snapshot.exists()) {
            snapshot.children.sumOf { ds ->
                ds.getValue(Redeem::class.java)?.let { redeem ->
                    redeems += redeem
                    // Points are stored as text. A null or non-numeric value adds 0, and a child
                    // that does not decode as Redeem is skipped. For example, "10", "abc" and "5"
                    // add up to 15.
                    redeem.points?.toIntOrNull() ?: 0
                } ?: 0
            }
        } else {
            0
        }

        mMyRedeemBucks.value = totalPoints
        // The list is cleared and refilled rather than appended to, so observers see exactly the
        // current children, and isEmptyShop follows that same set.
        if (myRedeems.isEmpty()) {
            mMyRedeems.clear()
            mMyRedeems.addAll(redeems)
            isEmptyShop.value = redeems.isEmpty()
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
