/*
 * Computes each lazy item's key by passing its index and item to key.
 */
package fragments.JetPackCompose

class HomeReadScreenItemKey(
    private val key: (itemIndex: Int, item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(index, items[index])
}
