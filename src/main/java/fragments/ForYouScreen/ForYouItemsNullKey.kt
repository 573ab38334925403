package fragments.ForYouScreen

/**
 * Key function that ignores its item and returns null for every input.
 */
private object ForYouItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
