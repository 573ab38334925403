/*
 * Runs one search pass for the current query. Short queries clear the results at once. Longer ones
 * wait 300 ms, fetch on F.b and publish the list. loadingState is reset to false on every exit
 * path.
 */
package fragments.JetPackCompose

import android.content.Context
import be.F
import h1.L
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Debounced search for the trimmed query; queries shorter than three characters clear the results.
 */
internal suspend fun runSearch(
    queryState: L,
    resultsState: L,
    loadingState: L,
    context: Context,
) {
    val trimmed = (queryState.value as String).trim()
    // Example: "  ab " trims to "ab", which has length 2, so the results are cleared without any
    // delay.
    if (trimmed.length < 3) {
        resultsState.value = emptyList<Any?>()
        SearchScreen.setSearching(loadingState, false)
        return
    }

    SearchScreen.setSearching(loadingState, true)
    // Emptied before the delay, so no earlier hits stay visible while loading.
    resultsState.value = emptyList<Any?>()

    try {
        // Debounce
        delay(300)

        if (SearchScreen.shouldSkipQuery(trimmed)) {
            resultsState.value = emptyList<Any?>()
            return
        }

        val results =
            withContext(F.b) {
                fetchSearchResults(context, trimmed)
            }
        resultsState.value = results
    } catch (e: CancellationException) {
        // Let cancellation propagate
        throw e
    } catch (e: Exception) {
        // Any other failure leaves an empty list instead of the previous results.
        resultsState.value = emptyList<Any?>()
    } finally {
        SearchScreen.setSearching(loadingState, false)
    }
}
