/*
 * Feeds a ViewPager one SubscriptionImageFragment per carousel item, passing the item to it in a
 * Bundle under "carausal".
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import fragments.SubscriptionImageFragment
import model.subscription.CarouselItem

/** The pictures of the subscription screen's carousel, one SubscriptionImageFragment a page. */
class SubscriptionImagePagerAdapter(fm: FragmentManager, private val carausals: ArrayList<CarouselItem>?) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A null list gives zero pages, so getItem and its !! are never called.
     */
    override fun getCount(): Int = carausals?.size ?: 0

    override fun getItem(position: Int): Fragment {
        // The state adapter can call getItem again for a page it destroyed, and each call builds a
        // fresh Bundle.
        val data = Bundle()
        data.putParcelable("carausal", carausals!![position])
        return SubscriptionImageFragment.newInstance(data)
    }
}
