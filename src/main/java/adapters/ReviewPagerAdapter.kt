/*
 * Shows carousel items as ViewPager pages built by hand rather than as fragments. instantiateItem
 * inflates subscription_ad_cell, fills its title and image, adds it to the container and returns
 * the view itself as the page key. isViewFromObject matches on that view, and destroyItem removes
 * it.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.meltalio.core.R
import model.subscription.CarouselItem
import utils.GlideUtil

class ReviewPagerAdapter(
    val context: Context,
    private var carouselItems: List<CarouselItem>
) :
    PagerAdapter() {

    override fun getCount(): Int {
        return carouselItems.size
    }

    /**
     * The key object is the inflated root view; the cast throws if the layout's root is not a
     * RelativeLayout.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as RelativeLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mLayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val itemView: View =
            mLayoutInflater.inflate(R.layout.subscription_ad_cell, container, false)
        val reviewTextView: TextView = itemView.findViewById(R.id.reviewTv)
        val reviewImageView: ImageView = itemView.findViewById(R.id.imageIv)
        // Loads the item's image into the image view, passing R.drawable.profile as the fourth
        // argument.
        GlideUtil.loadImage(
            context,
            reviewImageView,
            carouselItems[position].image,
            R.drawable.profile
        )

        reviewTextView.text = carouselItems[position].title

        // The page must be added to the container here, since PagerAdapter leaves attaching views
        // to the adapter.
        container.addView(itemView)

        return itemView
    }

    /**
     * Swaps the backing list and notifies the pager so getCount reflects the new size.
     */
    fun updateAdapter(carouselItems: List<CarouselItem>) {
        this.carouselItems = carouselItems
        notifyDataSetChanged()
    }
}
