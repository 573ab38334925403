/*
 * Turns a grid index into a key by applying key to that item.
 */
package fragments.ForYouScreen

private class ForYouItemsKey<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
