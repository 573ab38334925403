package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerState

/** Supplies the pager's current page. */
internal class LeaderBoardCurrentPage(
    private val pagerState: PagerState,
) : () -> Int {
    /**
     * Read anew on each call, so callers always get the page current at that moment.
     */
    override fun invoke(): Int = pagerState.currentPage
}
