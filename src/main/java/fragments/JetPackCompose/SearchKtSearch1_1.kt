/*
 * Logs the search screen view, calls BookIdStore.init, then attaches StateListener(4, queryState)
 * to the call chain built on "trending".
 */
package fragments.JetPackCompose

import analytics.Analytics
import android.content.Context
import core.BookIdStore
import h1.L
import lambdas.StateListener

/**
 * Log search screen view and load the trending entries.
 */
internal suspend fun logSearchScreen(
    context: Context,
    queryState: L,
) {
    Analytics.logScreenView(context, "search_screen", "SearchScreen")
    BookIdStore.init(context)
    ga.e_2
        .b()
        .c()
        .d("trending")
        .c(StateListener(4, queryState))
}
