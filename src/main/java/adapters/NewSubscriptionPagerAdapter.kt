/*
 * Feeds a fixed list of carousel items to a FragmentPagerAdapter, one NewSubscriptionPagerFragment
 * per page, each getting its item in a Bundle under the key "carausal".
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fragments.NewSubscriptionPagerFragment
import model.subscription.CarouselItem

/**
 * fm is unwrapped with !!, so a null FragmentManager throws at construction.
 */
class NewSubscriptionPagerAdapter(fm: FragmentManager?, private val carausals: ArrayList<CarouselItem>) :
    FragmentPagerAdapter(fm!!) {

    override fun getCount(): Int {
        return carausals.size
    }

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        val data = Bundle()
        data.putParcelable("carausal", carausals[position]);
        return NewSubscriptionPagerFragment.newInstance(data)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are zero-based, so the first page reads "Page 0".
        return "Page " + position
    }
}
