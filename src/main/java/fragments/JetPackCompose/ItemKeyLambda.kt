/*
 * Builds each row's key by passing the index and its category to the supplied key function.
 */
package fragments.JetPackCompose

import model.Category

private class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Category>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
