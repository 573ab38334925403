package fragments.JetPackCompose

import java.util.List

import gardevan.skc.com.backend.model.Book

class HomeMathBookKey(
    private val key: Function2<Int, Book, Any>,
    private val items: List<Book>
) : Function1<Int, Any> {
    /**
     * Gives the caller's key for the book at p1; p1 must be a valid index into items.
     */
    override fun invoke(p1: Int): Any {
        return key.invoke(p1, items.get(p1))
    }
}
