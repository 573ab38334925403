/*
 * When the Compose effect is disposed, detaches the given RewardsListener from its database
 * reference so it stops receiving updates.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.database.DatabaseReference

/**
 * Disposable wrapper for removing RewardsListener safely
 */
class RewardsListenerDisposable(
    private val rewardsRef: DatabaseReference,
    private val rewardsListener: RewardsListener
) : DisposableEffectResult {
    override fun dispose() {
        rewardsRef.removeEventListener(rewardsListener)
    }
}
