package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

/** Syncs the selected tab index with the pager's current page while it is not scrolling. */
internal class LeaderBoardTabSync(
    private val pagerState: PagerState,
    private val tabTitles: List<String>,
    private val selectedTabIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Skipped mid-scroll so pages passed during a swipe or animation never overwrite the
        // selected tab.
        if (pagerState.isScrollInProgress) return
        val currentPage = pagerState.currentPage
        val maxIndex = tabTitles.size
        // Accepts only pages that have a title. For example, 3 titles allow pages 0 to 2.
        if (currentPage in 0 until maxIndex) {
            setLeaderBoardSelectedTabIndex(selectedTabIndex, pagerState.currentPage)
        }
    }
}
