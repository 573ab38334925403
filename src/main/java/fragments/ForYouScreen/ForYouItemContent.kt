package fragments.ForYouScreen

import FensaRen.ForYouScreenViewModel
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import model.Badge

/**
 * Item content lambda for the items() call.
 * State is read inside the item scope so each item's composition
 * reflects the latest values.
 */
internal fun buildForYouItem(
    items: List<ForYouSectionType>,
    isLandscape: Boolean,
    mDefaultColor: Color,
    upcomingBadges: List<Badge>,
    isMissionCompletedToday: Boolean,
    isLargeScreen: Boolean,
    context: Context,
    forYouViewModel: ForYouScreenViewModel,
    badgesDelegate: State<List<model.Badge>>,
    recentlyAchievedBadgeDelegate: MutableState<model.Badge?>,
    isBadgesLoadingDelegate: MutableState<Boolean>,
    completedBooksDelegate: MutableState<Int>,
    rewardItemsDelegate: MutableState<List<Any>>,
    isRewardsLoadingDelegate: MutableState<Boolean>,
    balanceRewardsDelegate: MutableState<Int>,
    resumeTickDelegate: MutableState<Long>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val section = items[index]
    // Delegate reads tracked by Compose (snapshot state)
    val badges by badgesDelegate
    val recentlyAchievedBadge by recentlyAchievedBadgeDelegate
    val isBadgesLoading by isBadgesLoadingDelegate
    val completedBooks by completedBooksDelegate
    val rewardItems by rewardItemsDelegate
    val isRewardsLoading by isRewardsLoadingDelegate
    val balanceRewards by balanceRewardsDelegate
    val resumeTickValue by resumeTickDelegate
    // Callbacks are remembered per view model instance
    val onBadgeItemClick = remember(forYouViewModel) {
        { badge: model.Badge -> forYouViewModel.onBadgeItemClick(badge) }
    }
    val onApplyRewardClick = remember(forYouViewModel) {
        { reward: model.Reward -> forYouViewModel.onApplyRewardClick(reward) }
    }
    val onSectionClicked = remember(forYouViewModel) {
        { s: ForYouSectionType -> forYouViewModel.onSectionClicked(s) }
    }
    ForYouSectionRenderer(
        section = section,
        isLandscape = isLandscape,
        mDefaultColor = mDefaultColor,
        badges = badges,
        upcomingBadges = upcomingBadges,
        recentlyAchievedBadge = recentlyAchievedBadge,
        isBadgesLoading = isBadgesLoading,
        completedBooks = completedBooks,
        isMissionCompletedToday = isMissionCompletedToday,
        isLargeScreen = isLargeScreen,
        rewardItems = rewardItems,
        isRewardsLoading = isRewardsLoading,
        balanceRewards = balanceRewards,
        context = context,
        resumeTick = resumeTickValue,
        onBadgeItemClick = onBadgeItemClick,
        onApplyRewardClick = onApplyRewardClick,
        onSectionClicked = onSectionClicked
    )
}
