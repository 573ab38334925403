package com.meltalio.core.TorveLix

import Assemblers.Assembler
import android.app.Activity
import android.content.Intent
import pref.UserPreference

/**
 * The non-buyer journey: after a book, a user without a subscription goes home and, over it, to
 * the journey's next screen: the five-books encouragement while fewer than five books are read,
 * then exploring the library while one of its cards is not done, then the badges and rewards.
 */
object NonBuyerJourneyNavigator {

    /** Only a user without a subscription takes the journey. */
    @JvmStatic
    fun shouldStart(userPreference: UserPreference): Boolean = !userPreference.isSubscribed

    /** Starts home (the main tab screen) with the journey's next screen on top; the caller closes. */
    @JvmStatic
    fun startAfterHome(activity: Activity) {
        val pref = UserPreference.getInstance(activity)
        val home = Assembler.appAssembler.mainTabActivity
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val next = when {
            pref.booksReadCount < 5 -> "BookReadLessThanFiveActivity"
            !pref.isExploreCardAgeDone || !pref.isExploreCardTypeDone || !pref.isExploreCardCategoryDone ->
                "ExploreTheLibraryActivity"
            else -> "NonBuyerBadgesAndRewardActivity"
        }
        // Named by class name, as Assemblers.AppAssembler names its screens.
        val screen = Intent().setClassName(activity, "com.meltalio.core.TorveLix.$next")
        activity.startActivities(arrayOf(home, screen))
        activity.finish()
    }
}
