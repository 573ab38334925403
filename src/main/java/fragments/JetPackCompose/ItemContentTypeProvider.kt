/*
 * Adapts a per-item content-type function into lookups by index over the given items.
 */
package fragments.JetPackCompose

class ItemContentTypeProvider<T>(
    val contentType: Function1<T, Any?>,
    val items: List<T>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])

    }

}
