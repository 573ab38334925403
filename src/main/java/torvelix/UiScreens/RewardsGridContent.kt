/*
 * Fills a lazy grid with one cell per shop rewards item. Each cell is drawn by ItemContent, which
 * shares the current index and card height states passed in here.
 */
package torvelix.UiScreens

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import model.ComposeModel.getShopRewardsItemList
import torvelix.Interface.RewardsCardClickListener

class RewardsGridContent(private val imageSize : Int,
                         private val currentIndex : MutableState<Int>,
                         private val rewardsCardClickListener : RewardsCardClickListener,
                         private val context : Context,
                         private val cardHeight : MutableState<Int>) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Fetched again on each invocation. The same list goes to both the content-type adapter
        // and the item-content adapter, so their indices line up.
        val rewardsItem = getShopRewardsItemList()
        lazyGridScope.items(
            count = rewardsItem.size,
            key = null,
            span = null,
            contentType =  ItemContentTypeLambda(rewardsItem),
            itemContent = ItemContent(rewardsItem,
                imageSize,currentIndex,rewardsCardClickListener, context,cardHeight)
        )
    }

}
