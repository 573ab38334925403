/*
 * Starts app screens from any Context. Each method takes its Intent from Assembler.appAssembler,
 * adds the extras the target screen reads, and calls startActivity on the given context. Optional
 * color arguments are attached only when they are non-zero.
 */
package utils

import Assemblers.Assembler
import android.content.Context
import android.content.Intent
import com.meltalio.core.TorveLix.NonBuyerBadgesAndRewardActivity
import com.meltalio.core.R

class IntentUtil {
    companion object {
        fun openRedeemListActivity(context: Context) {
            val intent =
                Assembler.appAssembler.redeemListActivity
            context.startActivity(intent)
        }

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing main tab activity, finishing the activities
         * above it. The intent, carrying "MYLIST" under target_dest, is then delivered to that
         * activity instead of a new instance.
         */
        fun openMyListFragment(context: Context) {
            (Assembler.appAssembler.mainTabActivity).apply {
                action = "view_my_list"
                putExtra("target_dest", "MYLIST")
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                context.startActivity(this)
            }
        }

        @JvmStatic
        fun openBadgeActivity(context: Context) {
            val intent =
                Assembler.appAssembler.badgesActivity
            // The extra is added only when the caller is NonBuyerBadgesAndRewardActivity itself,
            // so the badges screen can tell where it was opened from.
            if (context is NonBuyerBadgesAndRewardActivity) {
                intent.putExtra("FROM_NON_BUYER_BADGES", true)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openWallOfFameActivity(
            context: Context,
            totalSmartCoins: Int,
            isFromProfile: Boolean,
            uid: String,
            defaultColor: Int = 0
        ) {
            val wallOfFameIntent =
                Assembler.appAssembler.wallOfFameActivity
            wallOfFameIntent.putExtra("smartCoins", totalSmartCoins)
            wallOfFameIntent.putExtra("isFromProfile", isFromProfile)
            wallOfFameIntent.putExtra("uid", uid)
            // 0 is the parameter default, so a zero color counts as absent and no "defaultColor"
            // extra is sent.
            if (defaultColor != 0) {
                wallOfFameIntent.putExtra(
                    "defaultColor",
                    defaultColor
                )
            }
            context.startActivity(wallOfFameIntent)
        }

        @JvmStatic
        fun openLeaderBoard(context: Context, totalSmartCoins: Int, defaultColor: Int = 0) {
            val intent =
                Assembler.appAssembler.leaderBoardActivity
            intent.putExtra("smartCoins", totalSmartCoins)
            // Same rule as the wall of fame: for example, defaultColor 0 sends only "smartCoins".
            if (defaultColor != 0) {
                intent.putExtra(
                    "defaultColor",
                    defaultColor
                )
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun openBuildYourProfile(
            context: Context,
            isFromProfile: Boolean,
            isNewProfile: Boolean,
            title: String
        ) {
            val intent =
                Assembler.appAssembler.avatarSelectionActivity
            // These two keys come from string resources, unlike the literal keys used elsewhere,
            // so the receiver must resolve the same resources to read them.
            intent.putExtra(
                context.getString(R.string.isfromeditprofile),
                isFromProfile
            )
            intent.putExtra(
                context.getString(R.string.isnewprofile),
                isNewProfile
            )
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
