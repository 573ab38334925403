/*
 * Draws one book cell of the search results grid. The book at the cell index gets a BookCard with
 * a padded, fixed-ratio modifier, a stored flag read from BookIdStore, the caller's onBookClick,
 * and a ContextAction for context that is kept across calls until context changes. Invoke3 in this
 * package gives every book a null content type.
 */
package fragments.JetPackCompose

import android.content.Context
import core.BookIdStore
import kotlin.jvm.internal.Lambda
import lambdas.ContextAction
import gardevan.skc.com.backend.model.Book

/** A book card in the search results grid. */
class SearchKtSearchResultsContentLambda27Lambda26Items4(
    private val books: List<Book>,
    private val onBookClick: Qd.c_2,
    private val context: Context,
) : Lambda<Any?>(4), Qd.g_2 {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = itemScope as M0.h_2
        val bookIndex = (index as Number).toInt()
        val composerRef = composer as h1.f_2
        val changedFlags = (changed as Number).toInt()
        // The same change-bit scheme as the trend rows: 4 or 2 from g(scope), 32 or 16 from
        // e(bookIndex), and a skip when the masked value is 146 and C() is true.
        var dirty =
            if ((changedFlags and 6) == 0) {
                (if ((composerRef as androidx.compose.runtime.d_2).g(scope)) 4 else 2) or changedFlags
            } else {
                changedFlags
            }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if ((composerRef as androidx.compose.runtime.d_2).e(bookIndex)) 32 else 16)
        }
        val composerImpl = composerRef as androidx.compose.runtime.d_2
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.P()
        } else {
            val book = books.get(bookIndex)
            composerImpl.V(416277545)
            val modifier =
                androidx.compose.foundation.layout.b.e(
                    androidx.compose.foundation.layout.b.m(s1.k_2.a, 4f),
                    0.6896551f,
                )
            // Read from BookIdStore.getIds() each time the body runs, and not part of any change
            // check. The card shows a new stored state only when this cell runs again.
            val isStored = BookIdStore.getIds().contains(book.book_id)
            composerImpl.V(5004770)
            val contextChanged = composerImpl.i(context)
            var contextAction = composerImpl.L()
            // ContextAction(context, 3) is replaced only when i(context) reports a change or L()
            // returns the h1.e_2.a marker.
            if (contextChanged || contextAction === h1.e_2.a) {
                contextAction = ContextAction(context, 3)
                composerImpl.f0(contextAction)
            }
            val onContextAction = contextAction as Qd.c_2
            composerImpl.q(false)
            // The flags keep the 0x70 part of dirty, which holds the 32 or 16 from e(bookIndex),
            // and OR in 0x6D80.
            CardUtils.BookCards.BookCard(
                book,
                bookIndex,
                modifier,
                "books",
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                onBookClick,
                false,
                isStored,
                onContextAction,
                composerImpl,
                0x6D80 or (dirty and 0x70),
                98272,
            )
            composerImpl.q(false)
        }
        return Dd.g_2.a
    }
}
