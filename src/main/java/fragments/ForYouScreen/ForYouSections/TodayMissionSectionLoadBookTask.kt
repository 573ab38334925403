/*
 * Picks today's book for one category by passing a context, an ArrayList copy of the category's
 * books and the category key to DailyBookManager.getTodayBook, and returns whatever that call
 * gives back.
 */
package fragments.ForYouScreen.ForYouSections

import android.content.Context
import gardevan.skc.com.backend.model.Book
import utils.compose.DailyBookManager

class TodayMissionSectionLoadBookTask(
    private val context: Context,
    private val allCategoryBooks: List<Book>,
    private val categoryKey: String
) {
    operator fun invoke(): Book {
        return DailyBookManager.getTodayBook(
            context,
            ArrayList(allCategoryBooks),
            categoryKey
        )
    }
}
