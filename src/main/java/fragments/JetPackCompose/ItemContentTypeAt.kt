/*
 * Turns a per-item content-type function into a lookup by list position: each index reads
 * items[index] and passes that item on.
 */
package fragments.JetPackCompose

class ItemContentTypeAt<T>(private val contentType: Function1<@ParameterName(name = "item") T, Any?>,
private val items: List<T>) : (Int) -> Any?{
    override fun invoke(index: Int): Any?
    {
        return contentType(items[index])
    }
}

internal fun itemContentTypeAt(
    contentType: (Any) -> Any,
    items: List<Any>
): (Int) -> Any {
    return { index ->
        contentType(items[index])
    }
}
