package fragments.JetPackCompose

import java.util.List

import gardevan.skc.com.backend.model.Book

class HomeMathBookKey(
    private val key: Function2<Int, Book, Any>,
    private val items: List<Book>
) : Function1<Int, Any> {
    /**
     * Gives the caller's key for the book at index; index must be a valid index into items.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items.get(index))
    }
}
