package fragments.JetPackCompose

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * Activity for displaying subscription status screens
 */
class SubscriptionGracePeriodActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get subscription state from intent
        val stateString = intent.getSerializableExtra("state") as? SubscriptionState
            ?: SubscriptionState.GRACE_PERIOD
        
        // stateString is GRACE_PERIOD when the "state" extra is missing or not a
        // SubscriptionState.
        setContent {
            // Back and dismiss both finish the activity; only the payment update leaves it open.
            SubscriptionGracePeriodScreen(
                state = stateString,
                onBackPressed = { finish() },
                onUpdatePayment = {
                    OpenPlayStoreForSubscription(this)
                },
                onDismiss = { finish() }
            )
        }
    }

    @Deprecated("Use OnBackPressedDispatcher")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
