/*
 * Turns a Firebase value into a books-read count, writes it to a Compose state and saves it
 * through UserPreference, so the screen and stored preference match.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import pref.UserPreference

class BooksReadCountListener(
    private val countState: MutableState<Int>,
    private val context: Context
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // Long values are narrowed with toInt and Int values are kept as they are; null, Double or
        // any other type gives 0.
        val count = when (val value = snapshot.value) {
            is Long -> value.toInt()
            is Int -> value
            else -> 0
        }
        countState.value = count
        UserPreference.getInstance(context).setBooksReadCount(count)
    }

    override fun onCancelled(error: DatabaseError) {
        // Keep existing value
    }
}
