/*
 * Packs the inputs of forYouGridContent into a function object that a lazy grid can run on its
 * LazyGridScope receiver.
 */
package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel
import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import model.Badge
import gardevan.skc.com.backend.model.Book

/**
 * Plain values are frozen at construction, but the State and MutableState holders are shared by
 * reference, so forYouGridContent reads and writes the caller's live state instead of a snapshot.
 */
private class ForYouGridLambda(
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
    private val selectedBadge: MutableState<model.Badge?>,
    private val showRewards: MutableState<Boolean>,
    private val rewardsLoaded: MutableState<Boolean>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        // The scope received at invocation is passed last, after the captured arguments in their
        // declared order.
        forYouGridContent(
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
