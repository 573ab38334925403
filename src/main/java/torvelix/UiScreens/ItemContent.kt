/*
 * Draws one rewards grid cell. It looks up the item at the given index, casts it to
 * ShopRewardsList, and shows a ShopRewardsCard centred in a full-width box with 16dp side padding.
 * The card is marked selected when the shared current index equals this cell's index.
 */
package torvelix.UiScreens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import adapters.LoadCards.ShopRewardsCard
import model.ComposeModel.ShopRewardsList
import torvelix.Interface.RewardsCardClickListener

public class ItemContent(private val items : List<Any>,
                         private val imageSize: Int,
                         private val currentIndex : MutableState<Int>,
                         private val rewardsCardClickListener : RewardsCardClickListener,
                         private val context : Context,
                         private val cardHeight : MutableState<Int>) : @Composable (LazyGridItemScope, Int) -> Unit  {
    @Composable
    override fun invoke(lazyGridItemScope: LazyGridItemScope, index : Int) {
        // Throws ClassCastException if the item is not a ShopRewardsList, and
        // IndexOutOfBoundsException if the index is outside items.
        val rewardsItems = items[index] as ShopRewardsList
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
            // Reading currentIndex and cardHeight during composition makes the cell recompose when
            // either changes. For example, currentIndex 2 selects only the third cell.
            ShopRewardsCard(rewardsItems,cardHeight.value,imageSize,index,(currentIndex.value == index),
                rewardsCardClickListener, context)
        }

    }
}
