/*
 * Fetches one book by id through getLocalBookById, possibly null.
 */
package fragments.ForYouScreen.ForYouSections

import gardevan.skc.com.backend.model.Book

suspend fun todayMissionFallbackBook(fallbackBookId: String): Book? {
    return getLocalBookById(fallbackBookId)
}
