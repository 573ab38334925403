package fragments.JetPackCompose

import java.util.List

import gardevan.skc.com.backend.model.Book

class HomeMathBookContentType(
    private val items: List<Book>
) : Function1<Int, Any?> {
    /**
     * Every item has a null content type; the get call still fails for an out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
