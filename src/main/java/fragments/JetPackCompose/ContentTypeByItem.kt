/*
 * Adapts a per-item function to a per-index one by applying it to items[index].
 */
package fragments.JetPackCompose

class ContentTypeByItem(private val contentType: Function1<Any?, Any?>, private val items: List<*>) :
    Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
