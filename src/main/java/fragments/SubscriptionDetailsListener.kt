package fragments

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import gardevan.skc.com.backend.model.InAppPurchase

/**
 * Reads the user's current subscription once and starts the upgrade to [productId], replacing the
 * purchase it holds.
 */
class SubscriptionDetailsListener(
    private val reference: DatabaseReference,
    private val fragment: SubscriptionUpGradeDialogFragment,
    private val productId: String
) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        reference.removeEventListener(this)
        dataSnapshot.getValue(InAppPurchase::class.java)?.let { fragment.subscriptionCall(productId, it.purchaseToken) }
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
