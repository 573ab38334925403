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
 * The listener is handed unchanged to ShopAndRewardScreen on every composition.
 */
class NonBuyerShopAndRewardsFragment(private val  rewardsCardClickListener : RewardsCardClickListener): Fragment() {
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
                ShopAndRewardScreen(context,rewardsCardClickListener)
            }
        }
    }
}
