/*
 * Turns an (index, category) key function into an index-only lookup for lazy lists.
 */
package fragments.JetPackCompose

import model.Category

class HomeMathItemKey(
    private val key: (Int, Category) -> Any,
    private val items: List<Category>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
