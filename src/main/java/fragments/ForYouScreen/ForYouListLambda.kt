/*
 * Works like the grid variant but for a lazy list: it stores forYouListContent's arguments and
 * runs that function on the LazyListScope it is invoked with.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import model.Badge
import gardevan.skc.com.backend.model.Book

/**
 * balanceState is read-only, while the MutableState fields such as selectedTab and showDialog can
 * be changed by the called content; they are held by reference, so those changes reach the caller.
 */
private class ForYouListLambda(
    private val items: List<ForYouSectionData>,
    private val isLoading: Boolean,
    private val color: Color,
    private val badges: List<Badge>,
    private val isTablet: Boolean,
    private val isDarkTheme: Boolean,
    private val context: Context,
    private val viewModel: ForYouScreenViewModel,
    private val balanceState: State<Int?>,
    private val selectedTab: MutableState<ForYouScreenTabs>,
    private val showDialog: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val selectedBook: MutableState<Book?>,
    private val selectedBadge: MutableState<Badge?>,
    private val showRewards: MutableState<Boolean>,
    private val rewardsLoaded: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The receiver scope goes last, after all the captured values.
        forYouListContent(
            items,
            isLoading,
            color,
            badges,
            isTablet,
            isDarkTheme,
            context,
            viewModel,
            balanceState,
            selectedTab,
            showDialog,
            isRefreshing,
            selectedBook,
            selectedBadge,
            showRewards,
            rewardsLoaded,
            scope
        )
    }
}
