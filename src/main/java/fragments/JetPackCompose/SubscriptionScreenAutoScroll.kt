package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerState

/**
 * Auto-scroll function
 */
internal suspend fun SubscriptionScreenAutoScroll(pagerState: PagerState) {
    // With fewer than two pages there is nothing to cycle to. Otherwise this loops until the
    // coroutine is cancelled.
    if (pagerState.pageCount < 2) return
    
    // Interval between scrolls
    val intervalMs = 3000L
    
    // Wait a bit before starting auto-scroll
    kotlinx.coroutines.delay(intervalMs)
    
    // Create auto-scroll by waiting and moving to the next slide
    while (true) {
        // Wraps after the last page, e.g. with 4 pages: 3 -> 0.
        val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
        pagerState.animateScrollToPage(nextPage)
        kotlinx.coroutines.delay(intervalMs)
    }
}
