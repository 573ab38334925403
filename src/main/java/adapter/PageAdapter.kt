/*
 * Supplies the pages of a ViewPager2 from a list of Page objects, creating one fragment per entry.
 * Position 0 always becomes a StartPageFragment wired to the start-page listener, and every later
 * position becomes a PageFragmentNew wired to the page listener and given the current read type
 * and book type.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fragment.PageFragmentListener
import fragment.PageFragmentNew
import fragment.ReadTypes
import fragment.StartPageFragment
import fragment.StartPageFragmentListener
import model.Page

class PageAdapter(
    fragmentActivity: FragmentActivity,
    private val pages: List<Page>,
    private val path: String?,
    private val startPageFragmentListener: StartPageFragmentListener,
    private val pageFragmentListener: PageFragmentListener,
    private var readTypeSelected:ReadTypes,
    private val bookType:String
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun createFragment(position: Int): Fragment {
       // Listeners are set as properties on the new fragment after newInstance returns, not passed
       // into newInstance.
       return if (position == 0) {
           val fragment=StartPageFragment.newInstance(path, pages[position])
           fragment.startPageFragmentListener=startPageFragmentListener
           fragment
       } else {
           // The page number handed over is one-based, so position 1 yields page number 2 and
           // position 0 never reaches this branch.
           val pfn = PageFragmentNew.newInstance(path, pages[position],position+1,readTypeSelected,bookType)
           pfn.pageFragmentListener=pageFragmentListener
           pfn
       }
    }

    /**
     * Only fragments created after this call get the new value; the adapter sends no notify call,
     * so fragments already built keep the read type they were given.
     */
    fun updateReadTypeSelected(value:ReadTypes){
        readTypeSelected=value
    }
}
