package model

import com.meltalio.core.R

/** Small models of the Compose screens (profile grid, reading goal, rewards, my-list tabs). */
object ComposeModel {

    /** An entry of the profile grid: its icon and the label its click is routed by. */
    data class ProfileModel(val icon: Int, val label: String) {
        val tittle: String get() = label
    }

    /** A daily reading goal: minutes as text (null for "Custom"), label and optional icon. */
    data class MinuteOption(val value: String?, val label: String, val icon: Int? = null)

    /** The preset goals, then "Custom", which opens the time picker. */
    val listOfSetData = listOf(
        MinuteOption("10", "10 min"),
        MinuteOption("15", "15 min"),
        MinuteOption("20", "20 min"),
        MinuteOption("30", "30 min"),
        MinuteOption(null, "Custom", R.drawable.bell)
    )

    /** A reward on the For You screen with the child's coin balance, to tell what is in reach. */
    data class RewardDisplayItem(
        val url: String,
        val points: String?,
        val alreadyRedeemed: Boolean,
        val balance: Int
    )

    /** The kinds of resources the my-list tabs filter by. */
    enum class ResourceTab { BOOKS, CARDS, HEARABLES, ACTIVITIES }

    /** A card of the non-buyer shop-and-rewards screen. */
    data class ShopRewardsList(val tittle: String, val imageResId: Int)

    /** Index 0 is "Win Badges", index 1 "Shop for Rewards" (the cards' colours follow the index). */
    @JvmField
    val shopRewardsItemList = listOf(
        ShopRewardsList("Win Badges", R.drawable.badges_icon),
        ShopRewardsList("Shop for Rewards", R.drawable.shop_for_rewards)
    )

    fun getShopRewardsItemList(): List<Any> = shopRewardsItemList
}
