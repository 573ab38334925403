/*
 * Maps a list index to its item's content type via the supplied function.
 */
package fragments.JetPackCompose

internal class ProfileItemsContentType(
    val contentType: (Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
