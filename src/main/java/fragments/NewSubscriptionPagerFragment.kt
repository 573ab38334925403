/*
 * Builds one carousel page from a CarouselItem in the fragment arguments: newInstance stores the
 * bundle, and onCreateView reads the item under "carausal", fills the title and subtitle, and
 * looks up its image by resource name.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meltalio.core.databinding.FragmentNewSubscriptionPagerBinding
import model.subscription.CarouselItem

/** One page of the subscription screen's carousel: its picture (a drawable by name), title and subtitle. */
class NewSubscriptionPagerFragment : Fragment() {

    companion object {
        /**
         * The caller must put the CarouselItem under the "carausal" key; the bundle is kept as the
         * arguments, so it comes back when the fragment is recreated.
         */
        fun newInstance(bundle: Bundle): NewSubscriptionPagerFragment {
            val fragment = NewSubscriptionPagerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNewSubscriptionPagerBinding.inflate(inflater, container, false)
        // Missing arguments or a missing item fall back to an empty CarouselItem instead of
        // failing.
        val item = arguments?.getParcelable<CarouselItem>("carausal") ?: CarouselItem()
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.subtitle
        // getIdentifier returns 0 when no drawable has that name, so the image view keeps what the
        // layout gives it.
        val image = resources.getIdentifier(item.image, "drawable", requireContext().packageName)
        if (image != 0) binding.ivSubscriptionProfile.setImageResource(image)
        return binding.root
    }
}
