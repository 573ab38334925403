/*
 * Turns a Firebase snapshot of leaderboard tabs into AllItem objects and sorts them into two
 * Compose state lists, one for monthly and one for lifetime. Each top-level child is a tab: its
 * key becomes the title, and its children become ValuesItem rows. Both lists are cleared and
 * refilled on every data change, and only then is the loading flag turned off. A cancelled read
 * turns the flag off and leaves the lists as they were.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import gardevan.skc.com.backend.body.leaderboard.AllItem
import gardevan.skc.com.backend.body.leaderboard.ValuesItem

class LeaderBoardListener(
    private val monthlyList: SnapshotStateList<AllItem>,
    private val lifetimeList: SnapshotStateList<AllItem>,
    private val isLoading: MutableState<Boolean>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val list = mutableListOf<AllItem>()

        for (tabSnap in snapshot.children) {
            val allItem = AllItem()
            allItem.title = tabSnap.key

            val valuesList = mutableListOf<ValuesItem>()

            for (valueSnap in tabSnap.children) {
                val valueItem = ValuesItem()
                valueItem.childId = valueSnap.child("childId").getValue(String::class.java)
                // A missing rank or points field becomes 0 instead of null, while the string
                // fields stay null when they are absent.
                valueItem.rank = valueSnap.child("rank").getValue(Long::class.java) ?: 0L
                valueItem.childAvatar = valueSnap.child("child_avatar").getValue(String::class.java)
                valueItem.childName = valueSnap.child("child_name").getValue(String::class.java)
                valueItem.points = valueSnap.child("points").getValue(Long::class.java) ?: 0L
                valueItem.userId = valueSnap.child("userId").getValue(String::class.java)
                valuesList.add(valueItem)
            }

            allItem.values = valuesList
            list.add(allItem)
        }

        // Routing below goes by title, so reversing changes order only inside one destination
        // list, which happens when several keys match the same title ignoring case.
        list.reverse()

        // Both lists are cleared first, so a tab missing from the new snapshot leaves its list
        // empty rather than stale. Keys other than monthly or lifetime are dropped.
        monthlyList.clear()
        lifetimeList.clear()
        list.forEach {
            when {
                it.title.equals("monthly", ignoreCase = true) -> monthlyList.add(it)
                it.title.equals("lifetime", ignoreCase = true) -> lifetimeList.add(it)
            }
        }

        isLoading.value = false
    }

    /**
     * Clearing the flag here too keeps the UI from showing a loader forever when the read fails.
     */
    override fun onCancelled(error: DatabaseError) {
        isLoading.value = false
    }
}
