/*
 * Tells the listener card 2 was clicked and appends 2 to the observable clicked-id list, keeping
 * duplicates on repeated clicks.
 */
package torvelix.UiScreens

import androidx.compose.runtime.snapshots.SnapshotStateList
import torvelix.Interface.CardClickListener

internal class ThirdCardClick(
    private val clickListener: CardClickListener,
    private val clickedCardIds: SnapshotStateList<Int>,
) : () -> Unit {
    override fun invoke() {
        clickListener.onCardClicked(2)
        clickedCardIds.add(2)
    }
}
