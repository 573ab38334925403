/*
 * When the effect ends, removes the rewards listener and then the redeems listener. Each one is
 * removed from the reference it is paired with here, so each pair must match the reference the
 * listener was registered on.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.database.DatabaseReference

internal class ListenersDisposable(
    private val rewardsRef: DatabaseReference,
    private val rewardsListener: RewardsListener,
    private val redeemsRef: DatabaseReference,
    private val redeemsListener: RedeemsListener
) : DisposableEffectResult {
    override fun dispose() {
        rewardsRef.removeEventListener(rewardsListener)
        redeemsRef.removeEventListener(redeemsListener)
    }
}
