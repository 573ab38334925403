package fragments.JetPackCompose

import androidx.compose.foundation.pager.g

import kotlin.Pair

/**
 * Does nothing for an empty list. initialPage.second must be a Number, or the cast throws
 * ClassCastException.
 */
internal suspend fun scrollToInitialPage(
    items: List<*>,
    pagerState: androidx.compose.foundation.pager.a_2,
    initialPage: Pair<*, *>
) {
    if (items.isNotEmpty()) {
        // The requested page is capped against the last index of the list
        val pageIndex = u5.f_2.z((initialPage.second as Number).toInt(), Ed.n.Z(items))
        pagerState.g(pageIndex)
    }
}
