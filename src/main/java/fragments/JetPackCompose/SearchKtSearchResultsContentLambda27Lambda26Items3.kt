package fragments.JetPackCompose

import kotlin.jvm.internal.Lambda
import gardevan.skc.com.backend.model.Book

/** Content type of a book in the results grid; books have none. */
class SearchKtSearchResultsContentLambda27Lambda26Items3(
    private val books: List<Book>,
) : Lambda<Any?>(1), Qd.c_2 {
    override fun invoke(idx: Any?): Any? {
        val i = (idx as Number).toInt()
        // Only a bounds check. Every book returns null, so all books share one content type.
        books.get(i)
        return null
    }
}
