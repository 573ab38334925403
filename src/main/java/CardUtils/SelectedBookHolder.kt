/*
 * Singleton holding a selected Book and list; @Volatile publishes reassignments across threads.
 */
package CardUtils

import java.util.ArrayList

import gardevan.skc.com.backend.model.Book

object SelectedBookHolder {

    @Volatile
    var selectedBooks: ArrayList<Book> = arrayListOf()

    @Volatile
    var selectedBook : Book? = null

}
