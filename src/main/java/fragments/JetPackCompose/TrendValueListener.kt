/*
 * Listens to a Firebase Realtime Database location and, on every data change, replaces the trend
 * list state with the children parsed as TrendModel.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.TrendModel

data class TrendValueListener(
    private val trendList: MutableState<List<TrendModel>>
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val newList = mutableListOf<TrendModel>()
        for (ds in dataSnapshot.children) {
            // Children that do not exist, or that fail to map to a TrendModel, are skipped.
            if (ds?.exists() == true) {
                val trendModel = ds.getValue(TrendModel::class.java)
                // isCategory is only copied when it is stored as a Boolean; otherwise the parsed
                // value is kept.
                (ds.child("isCategory").value as? Boolean)?.let { trendModel?.isCategory = it }
                trendModel?.let { validTrend ->
                    newList.add(validTrend)
                }
            }
        }
        // The whole list is replaced, not merged, so removed children disappear; an empty snapshot
        // yields an empty list.
        trendList.value = newList
    }

    /**
     * A cancelled listener leaves the current trend list unchanged.
     */
    override fun onCancelled(error: DatabaseError) {

    }
}
