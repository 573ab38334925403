package fragments.JetPackCompose

class ItemKeyAt<T>(private val key: Function1<@ParameterName(name = "item") T, Any?>, private val items: List<T>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any?
    {
        // The index must be within items, or this throws IndexOutOfBoundsException.
        return key(items[p1])
    }
}
