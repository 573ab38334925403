/*
 * Renders one grid cell of a Redeem list by looking up the item at the given index and passing it
 * to RewardListCards along with callbacks that write shared state. All cells built over the same
 * expandedIndex share one slot, so expanding one card replaces whatever index was stored before,
 * and collapsing sets it back to null. loadedCount goes up by one each time the card invokes its
 * sixth argument.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import CardUtils.RewardListCards
import model.Redeem

class ItemsIndexedItem(
    private val items: List<Redeem>,
    private val onProfileImageSet: (String?) -> Unit,
    private val mDefaultColor: Color,
    private val logSmartBankRewardEvents: Boolean,
    private val expandedIndex: MutableState<Int?>,
    private val loadedCount: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val redeem = items[index]

        // A card counts as expanded only when the shared slot holds its own index; for example, a
        // stored 3 expands cell 3 and leaves cell 2 collapsed.
        val isExpanded = expandedIndex.value == index
        RewardListCards(
            redeem,
            isExpanded,
            { expandedIndex.value = index },
            { expandedIndex.value = null },
            onProfileImageSet,
            { loadedCount.value = loadedCount.value + 1 },
            DpOffset.Zero,
            logSmartBankRewardEvents
        )
    }
}
