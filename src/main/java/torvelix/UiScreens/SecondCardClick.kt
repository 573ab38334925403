/*
 * Tells the listener card 1 was clicked and appends 1 to the observable clicked-id list, keeping
 * duplicates on repeated clicks.
 */
package torvelix.UiScreens

import androidx.compose.runtime.snapshots.SnapshotStateList
import torvelix.Interface.CardClickListener

internal class SecondCardClick(
    private val clickListener: CardClickListener,
    private val clickedCardIds: SnapshotStateList<Int>,
) : () -> Unit {
    override fun invoke() {
        clickListener.onCardClicked(1)
        clickedCardIds.add(1)
    }
}
