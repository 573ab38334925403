/*
 * Returns null for every index after reading the item, so invalid indexes throw.
 */
package fragments.JetPackCompose

@Suppress("UNUSED_EXPRESSION")
internal class IndexedItemPlaceholder(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
