/*
 * Adapts a key function taking both index and book into an index-only key lambda.
 */
package fragments.JetPackCompose

import gardevan.skc.com.backend.model.Book

internal class HomeReadItemKey(
    private val key: ((index: Int, Book) -> Any),
    private val items: List<Book>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
