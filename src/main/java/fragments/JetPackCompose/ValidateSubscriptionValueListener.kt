/*
 * Resolves a suspended subscription check from a single database read. Each branch first stores a
 * subscribed flag through UserPreference, then hands the continuation a SubscriptionState through
 * resumeOnce. The same resumed AtomicBoolean goes with every resumeOnce call, so each path shares
 * one record of whether the continuation has been resumed.
 */
package fragments.JetPackCompose

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import pref.UserPreference
import gardevan.skc.com.backend.model.InAppPurchase

internal class ValidateSubscriptionValueListener(
    private val userPreference: UserPreference,
    private val resumed: AtomicBoolean,
    private val continuation: CancellableContinuation<SubscriptionState>,
) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            // When no record exists, the preference is set to false, but the result is still
            // VALID.
            if (!dataSnapshot.exists()) {
                userPreference.isSubscribed(false)
                resumeOnce(resumed, continuation, SubscriptionState.VALID)
                return
            }

            val s = dataSnapshot.getValue(InAppPurchase::class.java)
            // A record that is incomplete, with no status or no end date, counts as subscribed and
            // VALID.
            if (s == null || s.subscriptionStatus == null || s.endDate == null) {
                userPreference.isSubscribed(true)
                resumeOnce(resumed, continuation, SubscriptionState.VALID)
                return
            }

            // The flag and the result agree in every branch here: only grace period,
            // canceled-but-in-date and unlisted statuses set true.
            when (s.subscriptionStatus) {
                "SUBSCRIPTION_STATE_UNKNOWN" -> {
                    userPreference.isSubscribed(false)
                    resumeOnce(resumed, continuation, SubscriptionState.INVALID)
                }
                "SUBSCRIPTION_IN_GRACE_PERIOD" -> {
                    userPreference.isSubscribed(true)
                    resumeOnce(resumed, continuation, SubscriptionState.GRACE_PERIOD)
                }
                "SUBSCRIPTION_EXPIRED" -> {
                    userPreference.isSubscribed(false)
                    resumeOnce(resumed, continuation, SubscriptionState.INVALID)
                }
                "SUBSCRIPTION_ON_HOLD" -> {
                    userPreference.isSubscribed(false)
                    resumeOnce(resumed, continuation, SubscriptionState.INVALID)
                }
                "SUBSCRIPTION_CANCELED" -> {
                    // s.endDate is known to be non-null from the check above, so no empty-string
                    // fallback is needed here, unlike in ObserveSubscriptionListener.
                    if (checkSubscriptionEndDate(s.endDate)) {
                        userPreference.isSubscribed(true)
                        resumeOnce(resumed, continuation, SubscriptionState.VALID)
                    } else {
                        userPreference.isSubscribed(false)
                        resumeOnce(resumed, continuation, SubscriptionState.INVALID)
                    }
                }
                "SUBSCRIPTION_REVOKED" -> {
                    userPreference.isSubscribed(false)
                    resumeOnce(resumed, continuation, SubscriptionState.INVALID)
                }
                else -> {
                    // Any status not listed above is stored as subscribed and resolves VALID.
                    userPreference.isSubscribed(true)
                    resumeOnce(resumed, continuation, SubscriptionState.VALID)
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while mapping the snapshot or writing the preference resolves
            // INVALID instead of leaving the continuation unresumed.
            resumeOnce(resumed, continuation, SubscriptionState.INVALID)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // A cancelled read resolves INVALID without changing the stored preference.
        resumeOnce(resumed, continuation, SubscriptionState.INVALID)
    }
}
