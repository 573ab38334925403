/*
 * Disposal result that detaches the rewards and redeems value listeners from their database
 * references, so neither listener gets further change callbacks after the effect leaves
 * composition.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.DisposableEffectResult
import com.google.firebase.database.DatabaseReference

class WallOfFameListenersDispose(
    private val rewardsRef: DatabaseReference,
    private val rewardsListener: WallOfFameRewardsListener,
    private val redeemsRef: DatabaseReference,
    private val redeemsListener: WallOfFameRedeemsListener,
) : DisposableEffectResult {
    override fun dispose() {
        rewardsRef.removeEventListener(rewardsListener)
        redeemsRef.removeEventListener(redeemsListener)
    }
}
