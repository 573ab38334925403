/*
 * Moves the pager to an index computed from the selected page and the list's last index, using g
 * when useAnimation is set and s otherwise.
 */
package fragments.JetPackCompose

import subscription.CarouselState

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.g
import androidx.compose.foundation.pager.s

internal suspend fun legacySubscriptionCarouselScroll(
    pages: List<*>,
    item: CarouselState,
    pagerState: PagerState,
) {
    // An empty list returns here, before its lastIndex of -1 could be used.
    if (pages.isEmpty()) {
        return
    }

    // Target page is bounded by the last index of the list
    val index =
        u5.f_2.z(item.selectedPage, pages.lastIndex)
    if (item.useAnimation) {
        pagerState.g(index)
    } else {
        pagerState.s(index)
    }
}
