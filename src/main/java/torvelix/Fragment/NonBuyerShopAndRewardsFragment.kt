package torvelix.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import torvelix.Interface.RewardsCardClickListener
import torvelix.UiScreens.ShopAndRewardScreen

/**
 * The listener is handed unchanged to ShopAndRewardScreen on every composition. The fragment
 * manager recreates the fragment with no listener (its no-argument constructor); it then takes
 * its host's, the parent fragment or the activity that implements RewardsCardClickListener;
 * with neither, the screen is left empty.
 */
class NonBuyerShopAndRewardsFragment(private val  rewardsCardClickListener : RewardsCardClickListener? = null): Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext() throws when detached, but onCreateView runs only while the fragment is
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                // Uses the ComposeView's own context, not the fragment's
                (rewardsCardClickListener ?: (parentFragment ?: activity) as? RewardsCardClickListener)?.let { ShopAndRewardScreen(context, it) }
            }
        }
    }
}
