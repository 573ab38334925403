/*
 * Shows one carousel picture with its title from a CarouselItem in the fragment arguments, read
 * under "carausal", with the image resolved by drawable name; it works like
 * NewSubscriptionPagerFragment but has no subtitle.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meltalio.core.databinding.FragmentSubscriptionImageBinding
import model.subscription.CarouselItem

/** One picture of the subscription screen's carousel (a drawable by name) with its title. */
class SubscriptionImageFragment : Fragment() {

    companion object {
        fun newInstance(bundle: Bundle): SubscriptionImageFragment {
            val fragment = SubscriptionImageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSubscriptionImageBinding.inflate(inflater, container, false)
        // With no arguments or no item, an empty CarouselItem is used.
        val item = arguments?.getParcelable<CarouselItem>("carausal") ?: CarouselItem()
        binding.subscriptionTitle.text = item.title
        // A name that matches no drawable yields 0, and the layout's own image stays.
        val image = resources.getIdentifier(item.image, "drawable", requireContext().packageName)
        if (image != 0) binding.subscriptionImage.setImageResource(image)
        return binding.root
    }
}
