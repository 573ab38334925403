/*
 * Searches books for the given text by calling the search task's loadBooks directly and returns
 * only non-null books. The engine flag falls back to false when no assembler exists, and a null
 * result becomes an empty list.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.content.Context
import callbacks.ChildApiCallback
import realm.RealmSearchBookAsybcTask
import gardevan.skc.com.backend.model.Book

fun loadSearchResults(
    context: Context,
    text: String
): List<Book> {
    val engineType = Assembler.appAssembler?.isEngineTypeEnable() ?: false
    val task = RealmSearchBookAsybcTask(
        (context.applicationContext),
        ChildApiCallback {  },
        "searchBook",
        "",
        text,
        "",
        true,
        engineType,
        false,
        null
    )
    val books = task.loadBooks("", text, "", true, engineType) ?: emptyList()
    return books.filterNotNull()
}
