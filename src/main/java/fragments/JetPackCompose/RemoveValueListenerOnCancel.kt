/*
 * Callback that ignores its cause, which may be null, and removes the validation listener from its
 * database reference.
 */
package fragments.JetPackCompose

import com.google.firebase.database.DatabaseReference

internal class RemoveValueListenerOnCancel(
    private val databaseReference: DatabaseReference,
    private val valueEventListener: ValidateSubscriptionValueListener
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        databaseReference.removeEventListener(valueEventListener)
    }
}
