/*
 * Serves as a suspending effect block. When invoked, it animates the pager to the page index that
 * leaderBoardSelectedTabIndex reads from the shared selectedTabIndex state.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/** Scrolls the pager to the selected tab index. */
internal class LeaderBoardPagerScrollEffect(
    private val pagerState: PagerState,
    private val selectedTabIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scroll animation finishes or the coroutine is cancelled.
        pagerState.animateScrollToPage(leaderBoardSelectedTabIndex(selectedTabIndex))
    }
}
