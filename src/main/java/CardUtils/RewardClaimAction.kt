/*
 * Handles claiming: with a reward, it logs the spend and adds the sticker, finishing with a reward
 * result; without one, it hands the URL to onUse.
 */
package CardUtils

import android.content.Context
import kotlin.text.toDoubleOrNull
import maneger.FirebaseAnalyticsManager

/** Reward claim action. */
internal class RewardClaimAction(
    private val reward: Int?,
    private val context: Context,
    private val mTitle: String?,
    private val mPoints: String?,
    private val url: String,
    private val onUse: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (reward != null) {
            FirebaseAnalyticsManager.updateSpendVirtualCurrency(
                context,
                mTitle ?: "",
                mPoints?.toDoubleOrNull() ?: 0.0
            )
            addStickerToMyRewards(
                url,
                mPoints ?: "0",
                FinishWithRewardAction(context)
            )
        } else {
            onUse(url)
        }
    }
}
