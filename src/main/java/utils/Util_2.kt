/*
 * Fetches a list of new book ids from one of two Firebase Realtime Database nodes, chosen by
 * engine type, and passes the stored string to a RealmBooksAsyncTask labelled "New Books" together
 * with the caller's callback. It also reads the network country ISO from TelephonyManager.
 */
package utils

import Assemblers.Assembler
import android.telephony.TelephonyManager
import callbacks.ChildApiCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import android.app.Activity
import android.content.Context
import realm.RealmBooksAsyncTask

object Util_2 {
    fun getNewBookIds(
        activity: Activity?,
        engineType: String,
        childApiCallback: ChildApiCallback?
    ) {
        val aFirebaseDatabase = FirebaseDatabase.getInstance()
        val aDatabaseReference: DatabaseReference
        // Only the exact string "1" selects new_books_ids; any other value, for example "2",
        // selects new_math_books_ids.
        aDatabaseReference = if (engineType == "1") {
            aFirebaseDatabase.reference.child("new_books_ids")
        } else {
            aFirebaseDatabase.reference.child("new_math_books_ids")
        }
        val newBookIdsReferenceListener = object : ValueEventListener {
            override fun onDataChange(aDataSnapshot: DataSnapshot) {
                if (aDataSnapshot.exists()) {
                    // The value is cast to a nullable String, so the node must hold a string; any
                    // other stored type throws ClassCastException.
                    val aGetBooksId = aDataSnapshot.value as String?
                    val aRealmBooksAsyncTask = RealmBooksAsyncTask(
                        activity,
                        childApiCallback,
                        "New Books",
                        "new_resources",
                        aGetBooksId,
                        "1",
                        false,
                        Assembler.appAssembler.isEngineTypeEnable,
                        false,
                        null
                    )
                    // Runs once with the current value, starting a single task.
                    aRealmBooksAsyncTask.execute()
                }
            }

            // A cancelled read does nothing, so no task starts and the callback is not handed to
            // anything.
            override fun onCancelled(databaseError: DatabaseError) {}
        }
        // This listener is removed after the first value, so calls do not accumulate listeners.
        aDatabaseReference.addListenerForSingleValueEvent(newBookIdsReferenceListener)
    }

    fun getCountryCode(context: Context): String {
        val aTelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The ISO country code of the registered network as reported by TelephonyManager; it can
        // be empty when no network is registered.
        return aTelephonyManager.networkCountryIso
    }
}
