package fragments.JetPackCompose

// Key lambda for itemsIndexed: passes the index and the item at that index to the key function
private class ItemsIndexedKeyLambda(
    private val items: List<Any?>, private val key: (Int, Any?) -> Any?
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if the index is outside the items list.
     */
    override fun invoke(p1: Int): Any? {
        return key(p1, items[p1])
    }
}
