/*
 * Maps each snapshot of an InAppPurchase record to a SubscriptionState and passes it to the
 * callback, and a failed read reports INVALID. Unlike ValidateSubscriptionValueListener, it writes
 * no preference and keeps reporting on every change until it is removed.
 */
package fragments.JetPackCompose

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import gardevan.skc.com.backend.model.InAppPurchase

class ObserveSubscriptionListener(
    private val onStateChanged: (SubscriptionState) -> Unit
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val s = snapshot.getValue(InAppPurchase::class.java)
        val state = when (s?.subscriptionStatus) {
            "SUBSCRIPTION_STATE_UNKNOWN" -> SubscriptionState.INVALID
            "SUBSCRIPTION_IN_GRACE_PERIOD" -> SubscriptionState.GRACE_PERIOD
            "SUBSCRIPTION_EXPIRED" -> SubscriptionState.INVALID
            "SUBSCRIPTION_ON_HOLD" -> SubscriptionState.INVALID
            "SUBSCRIPTION_CANCELED" -> {
                // A canceled subscription stays VALID only while checkSubscriptionEndDate accepts
                // its end date, and a missing date is passed as an empty string.
                if (checkSubscriptionEndDate(s?.endDate ?: "")) SubscriptionState.VALID
                else SubscriptionState.INVALID
            }
            "SUBSCRIPTION_REVOKED" -> SubscriptionState.INVALID
            null -> SubscriptionState.VALID // fallback
            else -> SubscriptionState.VALID
        }
        onStateChanged(state)
    }

    override fun onCancelled(error: DatabaseError) {
        onStateChanged(SubscriptionState.INVALID)
    }
}
