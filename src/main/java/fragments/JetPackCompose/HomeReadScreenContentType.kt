package fragments.JetPackCompose

// Content type for lazy items; every item has the same (null) type
class HomeReadScreenContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, even though the element is unused.
        items[index]
        return null
    }
}
