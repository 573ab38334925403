/*
 * Turns an item key function into an index-based one via items[index].
 */
package fragments.JetPackCompose

class KeyByItem(private val key: Function1<Any?, Any?>, private val items: List<*>) :
    Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
