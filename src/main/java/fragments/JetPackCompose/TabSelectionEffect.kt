/*
 * Watches the pager's current page and forwards each change to the selected tab index until the
 * caller cancels it.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

internal suspend fun tabSelectionEffect(
    pagerState: PagerState,
    tabTitles: List<String>,
    selectedTabIndex: MutableIntState
) {
    snapshotFlow { pagerState.currentPage }
        .collect(TabSelectionCollector(tabTitles, selectedTabIndex))
}
