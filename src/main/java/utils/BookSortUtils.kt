/*
 * Copies the books into a new ArrayList sorted by title, case-sensitively, with null titles
 * treated as empty so they sort first.
 */
package utils

import kotlin.comparisons.compareValues
import gardevan.skc.com.backend.model.Book

    public fun sortedBooksByTitle(list: List<Book>): ArrayList<Book> {
        return ArrayList(list.sortedWith { o1, o2 ->
            compareValues(
                o1.book_title ?: "",
                o2.book_title ?: ""
            )
        })
    }
