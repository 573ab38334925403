/*
 * Adapts a key function over (index, item) into a lookup by index alone.
 */
package fragments.JetPackCompose

class DefaultItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
