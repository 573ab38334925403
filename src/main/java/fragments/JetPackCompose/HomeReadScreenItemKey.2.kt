package fragments.JetPackCompose

import model.Category

/**
 * Item key for the category list: passes each index and its item to [key].
 */
class HomeReadScreenItemKey(
    private val key: (Int, Category) -> Any,
    private val items: List<Category>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index falls outside items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
