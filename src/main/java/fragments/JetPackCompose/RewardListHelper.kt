/*
 * Lets Java code fill a ComposeView with RewardListScreen through a static call, passing the
 * color, both redeem lists and the balance straight through.
 */
package fragments.JetPackCompose

import androidx.compose.ui.platform.ComposeView

import java.util.ArrayList

import model.Redeem
import model.VirtualRedeem

object RewardListHelper {
    // This method uses the imported ComposeView to set content
    @JvmStatic
    fun setRewardListContent(
        composeView: ComposeView,
        mDefaultColor: Int,
        mRedeems: ArrayList<VirtualRedeem>,
        myRedeems: ArrayList<Redeem>,
        balanceRewards: Int
    ) {
        composeView.setContent {
            RewardListScreen(mDefaultColor, mRedeems, myRedeems, balanceRewards)
        }
    }
}
