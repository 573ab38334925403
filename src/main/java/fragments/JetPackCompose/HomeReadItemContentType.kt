/*
 * Gives each lazy-list row a content type; every row reports null, so all rows share one type.
 */
package fragments.JetPackCompose

import gardevan.skc.com.backend.model.Book

internal class HomeReadItemContentType(
    private val items: List<Book>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Still throws for an index outside items.
        items[index]
        return null
    }
}
