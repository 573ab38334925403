/*
 * Suspending pass-through that loads the reward items shown for the given balance.
 */
package fragments.ForYouScreen

import android.content.Context
import model.ComposeModel.RewardDisplayItem

internal suspend fun loadRewards(
    context: Context,
    balance: Int
): List<RewardDisplayItem> = loadRewardsForForYou(context, balance)
