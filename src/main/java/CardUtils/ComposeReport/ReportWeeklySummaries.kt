/*
 * Computes the four weekly summary rows from play records. Records are first limited to the weekly
 * range, and reading seconds are summed from the writing types. One Realm instance is then used to
 * look up each record's book and gather its level, type and category names. Each list goes to
 * c_2.F for its row text, and the Realm closes in finally.
 */
package CardUtils.ComposeReport

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import io.realm.Case
import io.realm.w
import model.UserPlayBookInfo
import reportmodel.ReportSummary
import gardevan.skc.com.backend.model.Book

//weekly summary

internal fun buildWeeklySummaries(userPlayBookInfos: Iterable<UserPlayBookInfo>): List<ReportSummary> {
    val writingTypes = listOf("reading", "flash_cards", "hearable")
    val dateRange = c_2.w(ReportPeriod.Weekly)
    val playBookInfos = userPlayBookInfos.filter { info ->
        val date = c_2.S(info.date)
        // The range includes its start and excludes its end, and records where c_2.S returns null
        // are dropped.
        date != null && !date.before(dateRange.start) && date.before(dateRange.end)
    }
    val writingBooks = playBookInfos.filter { it.type in writingTypes }
    // This is summed before any lookup, so time counts even for records whose book is not found.
    val totalReadingSec = writingBooks.sumOf { d_2.H(it.start_date, it.date) }
    val realm = w.C()
    return try {
        val levels = mutableListOf<String>()
        val bookTypes = mutableListOf<String>()
        val categories = mutableListOf<String>()

        // Math records feed levels and book types but not time or categories. Each record adds its
        // own entry, so duplicates are kept.
        playBookInfos.forEach { info ->
            if (info.type in listOf(
                    "reading",
                    "math",
                    "flash_cards",
                    "hearable"
                )
            ) {
                val query = realm.E()
                query.c("book_id", info.book_id, Case.SENSITIVE)
                val userBook = query.e() as Book?
                if (userBook != null) {
                    levels.add(c_2.Y(userBook.readinglevel_id))
                    bookTypes.add(c_2.u(userBook.resource_type_id))
                    if (info.type in writingTypes && userBook.book_engine_type == "1") {
                        categories.addAll(c_2.e0(userBook.category_name))
                    }
                }
            }
        }

        listOf(
            ReportSummary(
                ReportDetailType.ReadingTime,
                "Reading Time",
                c_2.E(totalReadingSec)
            ),
            ReportSummary(
                ReportDetailType.ReadingLevel,
                "Reading Level",
                c_2.F(levels)
            ),
            ReportSummary(
                ReportDetailType.BookType,
                "Book Type",
                c_2.F(bookTypes)
            ),
            ReportSummary(
                ReportDetailType.Category,
                "Category",
                c_2.F(categories)
            )
        )
    } finally {
        realm.close()
    }
}
