/*
 * Yields a lazy-list key by handing the index and its item to key.
 */
package fragments.JetPackCompose

class HomeReadItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) {
    operator fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
