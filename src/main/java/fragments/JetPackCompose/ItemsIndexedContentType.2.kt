/*
 * Reports a null content type for every index, after reading items[index], which throws on an
 * out-of-range index.
 */
package fragments.JetPackCompose

class ItemsIndexedContentType(
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
