/*
 * Turns an (index, item) key function into an index-only one by fetching items[index] before each
 * call.
 */
package fragments.JetPackCompose

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
