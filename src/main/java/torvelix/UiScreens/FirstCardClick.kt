/*
 * Tells the listener card 0 was clicked and appends 0 to the observable clicked-id list, keeping
 * duplicates on repeated clicks.
 */
package torvelix.UiScreens

import androidx.compose.runtime.snapshots.SnapshotStateList
import torvelix.Interface.CardClickListener

internal class FirstCardClick(
    private val clickListener: CardClickListener,
    private val clickedCardIds: SnapshotStateList<Int>,
) : () -> Unit {
    override fun invoke() {
        clickListener.onCardClicked(0)
        clickedCardIds.add(0)
    }
}
