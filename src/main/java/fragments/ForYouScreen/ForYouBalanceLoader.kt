/*
 * Suspending pass-through that returns the rewards balance from getBalanceRewards, which may be
 * null.
 */
package fragments.ForYouScreen

import android.content.Context

internal suspend fun loadBalance(
    context: Context
): Int? = getBalanceRewards(context)
