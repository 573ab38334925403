/*
 * Turns a per-item key function into a lookup by position, passing items[index] to the key
 * function for each index.
 */
package fragments.JetPackCompose

class ItemKeyAt<T>(private val key: Function1<@ParameterName(name = "item") T, Any?>, private val items: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any?
    {
        return key(items[index])
    }
}

internal fun itemKeyAt(key: (Any) -> Any, items: List<Any>): (Int) -> Any {
    return { index ->
        key(items[index])
    }
}
