/*
 * Adapts the leaderboard data into the pager's per-page content lambda. For each page index the
 * pager passes in, it renders LeaderBoardPager with the stored colour, both lists, the coin totals
 * and that index.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import gardevan.skc.com.backend.body.leaderboard.AllItem

internal class LeaderBoardPage(
    private val defaultColor: Int,
    private val monthlyList: ArrayList<AllItem>,
    private val lifetimeList: ArrayList<AllItem>,
    private val totalSmartCoins: Int,
    private val monthlySmartCoins: Int
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // The pager scope goes unused, so the page index is the only per-page input passed on.
        LeaderBoardPager(
            defaultColor,
            monthlyList,
            lifetimeList,
            page,
            totalSmartCoins,
            monthlySmartCoins
        )
    }
}
