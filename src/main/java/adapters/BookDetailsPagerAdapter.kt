/*
 * Feeds a fragment pager one BookDetailsFragment per book; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fragments.BookDetailsFragment
import gardevan.skc.com.backend.model.Book

/** BookActivity's pager: one details page (BookDetailsFragment) a book of the list. */
class BookDetailsPagerAdapter(fm: FragmentManager, private val books: List<Book>, private val name: String?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = books.size

    /**
     * Each call builds a fresh fragment carrying both the book's id and the whole book.
     */
    override fun getItem(position: Int): Fragment = BookDetailsFragment().apply { arguments = Bundle().apply {
        putString("book_id", books[position].book_id)
        putParcelable("book", books[position])
    } }
}
