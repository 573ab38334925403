/*
 * Replaces a Compose snapshot list of leaderboard groups each time the database value changes.
 * Each child of the snapshot becomes an AllItem titled by its key, holding one ValuesItem per
 * grandchild.
 */
package fragments.ForYouScreen.ForYouSections

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import gardevan.skc.com.backend.body.leaderboard.AllItem
import gardevan.skc.com.backend.body.leaderboard.ValuesItem

class RankValueEventListener(private val rankList: SnapshotStateList<AllItem>) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        val newList = ArrayList<AllItem>()
        // Groups are collected in the order the snapshot yields its children, and the reversal
        // below flips that order.
        for (dateSnapshot in snapshot.children) {
            val allItem = AllItem()
            allItem.setTitle(dateSnapshot.key)
            val values = ArrayList<ValuesItem>()
            for (childItem in dateSnapshot.children) {
                val mData = ValuesItem()
                mData.setChildId(childItem.child("childId").getValue(String::class.java))
                // A missing rank or points value becomes 0, while missing string fields stay null.
                mData.setRank(childItem.child("rank").getValue(Long::class.java) ?: 0L)
                mData.setChildAvatar(childItem.child("child_avatar").getValue(String::class.java))
                mData.setChildName(childItem.child("child_name").getValue(String::class.java))
                val points = childItem.child("points").getValue(Long::class.java) ?: 0L
                mData.setPoints(points)
                mData.setUserId(childItem.child("userId").getValue(String::class.java))
                values.add(mData)
            }
            allItem.setValues(values)
            newList.add(allItem)
        }
        // The whole list is parsed before rankList is touched, so a partly read snapshot never
        // reaches it.
        newList.reverse()
        rankList.clear()
        rankList.addAll(newList)
    }

    /**
     * On cancellation rankList keeps its last contents.
     */
    override fun onCancelled(databaseError: DatabaseError) {
    }
}
