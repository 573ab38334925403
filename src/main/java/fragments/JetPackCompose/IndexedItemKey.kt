/*
 * Adapts a key function that takes index and item into an index-only lookup.
 */
package fragments.JetPackCompose

internal class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(i, items[i])
    }
}
