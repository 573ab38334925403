package CardUtils.ComposeReport

import io.realm.Realm
import model.ReportSection
import model.UserPlayBookInfo
import gardevan.skc.com.backend.model.Book

// Maps a book's reading level id to its display title.
private fun levelName(k: String) = when (k) { "1" -> "Pre-Readers"; "2" -> "Easy Readers"; "3" -> "Intermediate Readers"; "4" -> "Advanced Readers"; else -> "" }

suspend fun levelReportSections(userPlayBookInfos: List<UserPlayBookInfo>): List<ReportSection> {
    // Closed in finally so the instance is released even if a lookup throws.
    val realm = Realm.getDefaultInstance()
    try {
        val levelIDs = ArrayList<Int>()
        for (item in userPlayBookInfos) {
            // Only these play types count toward a level, and plays whose book is absent from
            // Realm are skipped.
            if (listOf("reading", "math", "flash_cards", "hearable").contains(item.type)) {
                val book = realm.where(Book::class.java).equalTo("book_id", item.book_id).findFirst()
                if (book != null) levelIDs.add(book.readinglevel_id.toInt())
            }
        }
        // One section per reading level; the section value is the number of books played at that level.
        val counts = levelIDs.groupingBy { it }.eachCount()
        // Levels outside 1 to 4 get an empty title.
        return counts.map { (k, v) -> ReportSection().apply { sectionTitle = levelName(k.toString()); sectionPercentage = v.toLong() } }
    } finally { realm.close() }
}
