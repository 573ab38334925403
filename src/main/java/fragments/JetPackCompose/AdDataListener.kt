/*
 * Copies a subscription ad read from a Firebase snapshot into Compose MutableState holders, so
 * composables that read those states recompose when the database value changes. Each text field is
 * replaced only when the incoming value is non-null; otherwise the previous text stays.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import model.SubscriptionAdModel

class AdDataListener internal constructor(
    private val headerTextState: MutableState<String>,
    private val messageTextState: MutableState<String>,
    private val button1State: MutableState<String>,
    private val button2State: MutableState<String>,
    private val lottieUrlState: MutableState<String>,
    private val itemsState: MutableState<List<String>>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // A snapshot that deserializes to null leaves every state untouched.
        val data = snapshot.getValue(SubscriptionAdModel::class.java)
        if (data != null) {
            headerTextState.value = data.header_text ?: headerTextState.value
            messageTextState.value = data.text ?: messageTextState.value

            button1State.value = data.button ?: button1State.value
            button2State.value = data.button2 ?: button2State.value
            lottieUrlState.value = data.graphic ?: lottieUrlState.value

            // Unlike the text fields, a missing list clears the items to empty instead of keeping
            // the old list.
            itemsState.value = data.list ?: emptyList()
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
