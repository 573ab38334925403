/*
 * Exposes a Compose state holding the total reward points dated today for the child saved in
 * preferences, kept live by a Firebase value listener. The listener is attached inside a
 * DisposableEffect keyed on the child key and the key argument. When either changes, the old
 * listener is removed, the total resets to 0 and a new listener is attached. Without a user UID or
 * a real child key, the state stays 0.
 */
package fragments.CalculationUtil

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.time.LocalDate

import model.Buck
import pref.UserPreference

@Composable
fun rememberTodayCoins(key: Int): State<Int> {
    val context = LocalContext.current
    val preference = UserPreference.getInstance(context)
    val userUID = preference.userUid
    // A missing child key becomes "default", which the check below treats as having no child.
    val childUniqueKey = preference.childUniqueKey ?: "default"

    // The effect and the listener write into this one remembered state object, so callers see
    // updates without recomposing this function.
    val todayCoins = remember { mutableStateOf(0) }

    DisposableEffect(childUniqueKey, key) {
        // Clears the previous child's total before the first callback arrives.
        todayCoins.value = 0

        if (!userUID.isNullOrEmpty() && childUniqueKey != "default") {
            // LocalDate.toString gives yyyy-MM-dd, which is matched as a prefix of each reward's
            // date string.
            val today = LocalDate.now().toString()

            val database = FirebaseDatabase.getInstance().reference
                .child("users")
                .child(userUID)
                .child("children")
                .child(childUniqueKey)
                .child("rewards")

            val listener = object : ValueEventListener {
                // Sums the points of all rewards whose date starts with today's date
                override fun onDataChange(snapshot: DataSnapshot) {
                    var total = 0
                    for (rewardSnap in snapshot.children) {
                        val reward = rewardSnap.getValue(Buck::class.java)
                        if (reward != null && reward.date?.startsWith(today) == true) {
                            // Missing or non-numeric points add 0, so points of "5" and "abc"
                            // total 5.
                            total += reward.points?.toIntOrNull() ?: 0
                        }
                    }
                    todayCoins.value = total
                }

                override fun onCancelled(error: DatabaseError) {
                }
            }

            database.addValueEventListener(listener)

            onDispose {
                database.removeEventListener(listener)
            }
        } else {
            onDispose { /* nothing to clean up */ }
        }
    }

    return todayCoins
}
