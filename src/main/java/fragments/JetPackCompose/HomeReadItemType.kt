package fragments.JetPackCompose

class HomeReadItemType(
    private val items: List<Any?>
) {
    // Items carry no content type
    operator fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, even though the type is always null.
        items[index]
        return null
    }
}
