/*
 * Suspends to fetch a Long and Int pair, delegating entirely to getMonthlyTop1AndMyCoins.
 */
package fragments.ForYouScreen.ForYouSections

import android.content.Context

import fragments.ForYouScreen.getMonthlyTop1AndMyCoins

//leaderboard
suspend fun leaderBoardResult(context: Context): Pair<Long, Int> {
    return getMonthlyTop1AndMyCoins(context)
}
