/*
 * Callback contract that reports a card click by its integer item id.
 */
package torvelix.Interface

interface CardClickListener {
    fun onCardClicked(itemId: Int)
}
