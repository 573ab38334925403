package utils

import gardevan.skc.com.backend.model.Book

object DuplicateRemoverUtil {

    /** The books with repeats of a book id dropped, the first of each kept, in order. */
    @JvmStatic
    fun mRemoveDuplicateBooks(books: ArrayList<Book>): ArrayList<Book> =
        ArrayList(books.distinctBy { it.book_id })
}
