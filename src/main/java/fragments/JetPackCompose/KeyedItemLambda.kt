/*
 * Derives an item key by passing the index and items[index] to key.
 */
package fragments.JetPackCompose

class KeyedItemLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any? = key(index, items[index])
}
