/*
 * Fetches the given ids through ActivityFeedInfo, then queries the default Realm for each fetched
 * book's category and engine type.
 */
package fragments.ForYouScreen.ForYouSections

import io.realm.Case
import io.realm.Realm
import maneger.ActivityFeedInfo
import gardevan.skc.com.backend.model.Book

// Widens the given books to every local book sharing their category and engine type,
// falling back to the given books when nothing matches.
suspend fun todayMissionAllCategoryBooks(ids: List<String>): List<Book> {
    val recent = ActivityFeedInfo.getBooksById(ArrayList(ids))
    // When the id lookup finds nothing, no Realm instance is opened.
    if (recent.isEmpty()) return emptyList()
    val realm = Realm.getDefaultInstance()
    try {
        val expanded = ArrayList<Book>()
        val seenIds = HashSet<String>()
        for (src in recent) {
            val category = src.category_name ?: continue
            // Books without an engine type are matched as type "1".
            val type = src.book_engine_type ?: "1"
            val matches = realm.where(Book::class.java)
                .contains("category_name", category, Case.INSENSITIVE)
                .contains("book_engine_type", type)
                .findAll()
            for (book in matches) {
                val id = book.book_id ?: continue
                // If two source books share a category, each matching book is still added only
                // once.
                if (!seenIds.add(id)) continue
                // The book is copied out of Realm so it stays usable after the instance is closed
                // below.
                expanded.add(realm.copyFromRealm(book) as Book)
            }
        }
        return if (expanded.isNotEmpty()) expanded else recent
    } finally {
        // The instance is closed on both normal return and exception.
        realm.close()
    }
}
