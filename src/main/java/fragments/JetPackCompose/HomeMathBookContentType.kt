package fragments.JetPackCompose

import java.util.List

import gardevan.skc.com.backend.model.Book

class HomeMathBookContentType(
    private val items: List<Book>
) : Function1<Int, Any?> {
    /**
     * Every item has a null content type; the get call still fails for an out-of-range p1.
     */
    override fun invoke(p1: Int): Any? {
        items.get(p1)
        return null
    }
}
