package maneger

import app.SkcApplication
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import pref.UserPreference

/**
 * Brings an account from the one-profile layout (the child's fields straight under
 * users/<uid>) to the layout that holds several profiles (users/<uid>/children/<key>), with the
 * fields sign-up writes for a child. Accounts that already have children are left as they are.
 */
object FRDBMigrater {

    private val CHILD_FIELDS = listOf(
        "child_age", "child_avatar", "child_name", "intrested_categories",
        "intrested_categories_related_bookIds", "number_of_books_read", "my-resources", "rewards"
    )

    @JvmStatic
    fun migrateToSupportThreeProfiles() {
        val uid = UserPreference.getInstance(SkcApplication.applicationContext).userUid ?: return
        val userRef = FirebaseDatabase.getInstance().reference.child("users").child(uid)
        userRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.hasChild("children") || !snapshot.hasChild("child_name")) return
                val key = userRef.child("children").push().key ?: return
                val update = HashMap<String, Any?>()
                for (field in CHILD_FIELDS) {
                    if (snapshot.hasChild(field)) update["children/$key/$field"] = snapshot.child(field).value
                }
                userRef.updateChildren(update)
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }
}
