package fragments.JetPackCompose

import android.content.Context
import api.SearchRequest
import bb.v_2
import shared.SharedUi

/**
 * Runs the book search request and returns a copy of the results, or an empty list.
 */
internal suspend fun fetchSearchResults(
    context: Context,
    query: String,
): List<*> {
    // isTablet is true whenever SharedUi.current is set.
    val isTablet = SharedUi.current != null
    // A null response becomes an empty list; otherwise toList returns a new list.
    return SearchRequest(
        context.applicationContext,
        v_2(8),
        "searchBook",
        "",
        query,
        "",
        true,
        isTablet,
    ).fetch(
        "",
        query,
        "",
        true,
        isTablet,
    )?.toList() ?: emptyList<Any?>()
}
