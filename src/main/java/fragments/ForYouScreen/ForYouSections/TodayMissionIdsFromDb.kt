/*
 * Suspends for a single Firebase Realtime Database read of one string under a user's child record.
 * A cancelled read yields null instead of throwing.
 */
package fragments.ForYouScreen.ForYouSections

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun todayMissionIdsFromDb(uid: String, childKey: String): String? {
    val ref = FirebaseDatabase.getInstance().reference
        .child("users").child(uid)
        .child("children").child(childKey)
        .child("intrested_categories_related_bookIds")
    // keepSynced keeps this path cached and synced locally, so reads can be answered offline.
    ref.keepSynced(true)
    return suspendCancellableCoroutine { cont ->
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing node gives null, and a present value is converted to String.
                if (cont.isActive) cont.resume(snapshot.getValue(String::class.java))
            }
            override fun onCancelled(error: DatabaseError) {
                if (cont.isActive) cont.resume(null)
            }
        })
    }
}
