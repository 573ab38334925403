/*
 * Indexes items and then returns null, so every item shares one content type.
 */
package fragments.JetPackCompose

class DefaultContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
