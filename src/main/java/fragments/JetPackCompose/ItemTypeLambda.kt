package fragments.JetPackCompose

class ItemTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Always returns null. The get still throws for an out-of-range index.
     */
    override fun invoke(p1: Int): Any? {
        items.get(p1)
        return null
    }
}
