package fragments.ForYouScreen

/**
 * Ignores the given item and always returns null.
 */
private object ForYouItemsNullKey2 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
