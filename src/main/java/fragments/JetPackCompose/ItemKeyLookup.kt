/*
 * Turns an item index into that item's key by applying key.
 */
package fragments.JetPackCompose

private class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
