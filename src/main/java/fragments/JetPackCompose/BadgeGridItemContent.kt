/*
 * Renders one badge card per grid cell, marking it expanded when the shared expandedIndex holds
 * this cell's index and giving it callbacks that set or clear that index, so at most one card is
 * expanded at a time.
 */
package fragments.JetPackCompose

import CardUtils.AchieveBadgesListCards
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import model.Badge

class BadgeGridItemContent(
    private val items: List<Badge>,
    private val expandedIndex: MutableState<Int?>,
    private val onProfileImageSet: (Any) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val badge: Badge = items[index]
        val isExpanded: Boolean = expandedIndex.value == index
        val onToggle: () -> Unit =
            remember(expandedIndex, index) { { expandedIndex.value = index } }
        val onCollapse: () -> Unit =
            remember(expandedIndex) { { expandedIndex.value = null } }
        AchieveBadgesListCards(
            badge,
            isExpanded,
            onToggle,
            onCollapse,
            onProfileImageSet,
        )
    }
}
