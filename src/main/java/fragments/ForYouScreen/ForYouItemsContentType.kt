/*
 * Turns a grid index into the content type of the item at that position.
 */
package fragments.ForYouScreen

private class ForYouItemsContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
