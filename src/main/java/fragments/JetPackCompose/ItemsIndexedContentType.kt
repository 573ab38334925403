/*
 * Returns a null content type for every list index.
 */
package fragments.JetPackCompose

internal class ItemsIndexedContentType(private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
