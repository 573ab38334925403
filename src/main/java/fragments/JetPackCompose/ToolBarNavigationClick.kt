/*
 * Decides what the toolbar's navigation button does from the runtime type of the given context and
 * its launch intent extras. Three non-buyer entry points are checked in order (category list from
 * explore library, book list from explore age, redeem list from non-buyer shop); the first that
 * matches logs a dismiss event, starts the main tab screen, finishes the current screen and
 * returns early. Otherwise the main tab always opens its drawer, list screens open theirs only
 * when SHOW_HAMBURGER is set, and everything else falls back to a system back press.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.MainTabActivity
import com.meltalio.core.RedeemListActivity
import maneger.FirebaseAnalyticsManager

/**
 * Handler for toolbar navigation button click
 */
internal class ToolBarNavigationClick(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        handleClick()
    }
    
    private fun handleClick() {
        // Each flag is a runtime type check on the context and gates the branches below; a context
        // that is none of these goes straight to the final when.
        val isMainTab = context is MainTabActivity
        val isCategoryList = context is CategoryListActivity
        val isBookList = context is BookListActivity
        val isRedeemList = context is RedeemListActivity
        
        // Handle CategoryListActivity for non-buyer library
        if (isCategoryList) {
            val categoryActivity = context as CategoryListActivity
            val extras = categoryActivity.intent?.extras
            // Comparing with true turns a missing intent or extras bundle into false.
            val fromExploreLibrary = extras?.getBoolean("FROM_EXPLORE_LIBRARY", false) == true
            if (fromExploreLibrary) {
                // A missing catType becomes an empty string, which matches neither case, so no
                // event is logged but the navigation below still runs.
                val catType = extras?.getString("catType", "") ?: ""
                when (catType) {
                    "reading_resourcesByType" -> {
                        FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                            categoryActivity,
                            "nb_books_type_dismiss",
                            "nb_books_type_dismiss"
                        )
                    }
                    "reading_resourcesByCategory" -> {
                        FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                            categoryActivity,
                            "nb_books_category_dismiss",
                            "nb_books_category_dismiss"
                        )
                    }
                }
                
                // Navigate to MainTabActivity, reusing the existing instance
                val mainActivity = Assembler.appAssembler.getMainTabActivity()
                // CLEAR_TOP with SINGLE_TOP removes screens above an existing main tab instance
                // and delivers the intent to it instead of creating another.
                mainActivity.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                categoryActivity.startActivity(mainActivity)
                // Finishing here keeps this screen from staying behind the main tab.
                categoryActivity.finish()
                return
            }
        }
        
        // Handle BookListActivity for Books by Age
        if (isBookList) {
            val bookActivity = context as BookListActivity
            val extras = bookActivity.intent?.extras
            // Declared var because the search_key fallback below can still set it.
            var fromExploreAge = extras?.getBoolean("FROM_EXPLORE_AGE", false) == true
            
            // Fallback: Check if search_key is "age_group"
            if (!fromExploreAge) {
                // Any Throwable while reading extras is swallowed, leaving fromExploreAge false.
                try {
                    val searchKey = extras?.getString("search_key")
                    val name = extras?.getString("name")
                    // Both values must match exactly; for example search_key "age_group" with any
                    // other name leaves the flag false.
                    if (searchKey == "age_group" && name == "Books by Age") {
                        fromExploreAge = true
                    }
                } catch (e: Throwable) {
                    // Ignore exception
                }
            }
            
            // If it's from Age screen - return to MainTabActivity in a fresh task
            if (fromExploreAge) {
                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                    bookActivity,
                    "nb_books_age_dismiss",
                    "nb_books_age_dismiss"
                )
                // Navigate to MainTabActivity
                val mainActivity = Assembler.appAssembler.getMainTabActivity()
                // Unlike the other branches, NEW_TASK with CLEAR_TASK discards the whole existing
                // task and starts the main tab as the root of a fresh one.
                mainActivity.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                bookActivity.startActivity(mainActivity)
                // finishAffinity also finishes the activities below this one that share its
                // affinity.
                bookActivity.finishAffinity()
                return
            }
        }
        
        // Handle RedeemListActivity for non-buyer shop
        if (isRedeemList) {
            val redeemActivity = context as RedeemListActivity
            // Reads the flag straight from the intent; a null intent gives null, which compares as
            // false.
            val fromNonBuyerShop = redeemActivity.intent?.getBooleanExtra("FROM_NON_BUYER_SHOP", false) == true
            if (fromNonBuyerShop) {
                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                    redeemActivity,
                    "nb_shop_rewards_dismiss",
                    "nb_shop_rewards_dismiss"
                )
                
                // Navigate to MainTabActivity, reusing the existing instance
                val mainActivity = Assembler.appAssembler.getMainTabActivity()
                mainActivity.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                redeemActivity.startActivity(mainActivity)
                redeemActivity.finish()
                return
            }
        }
        
        // Check if hamburger should be shown based on activity-specific flags
        val bookHamburgerFlag = isBookList && runCatching {
            (context as BookListActivity).intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true
        }.getOrDefault(false)
        
        // The && short-circuits, so the cast only runs on a category list; runCatching turns any
        // failure into false, as with the book flag above.
        val categoryHamburgerFlag = isCategoryList && runCatching {
            (context as CategoryListActivity).intent?.getBooleanExtra("SHOW_HAMBURGER", false) == true
        }.getOrDefault(false)
        
        // Branch order decides: a book list launched without SHOW_HAMBURGER and not from explore
        // age matches no drawer case and gets a back press; a context that is not a
        // ComponentActivity makes the nullable cast yield nothing, so the click does nothing.
        when {
            // MainTabActivity: always open the navigation drawer
            isMainTab -> {
                // The left-menu analytics event is logged before the drawer opens, as in each
                // drawer branch.
                FirebaseAnalyticsManager.updateLeftMenuButtonTapped(context)
                (context as? MainTabActivity)?.openNavigationDrawer()
            }
            
            // CategoryListActivity: open the drawer only if SHOW_HAMBURGER flag is true
            isCategoryList && categoryHamburgerFlag -> {
                FirebaseAnalyticsManager.updateLeftMenuButtonTapped(context)
                (context as? CategoryListActivity)?.openNavigationDrawer()
            }
            
            // BookListActivity: open the drawer only if SHOW_HAMBURGER flag is true
            isBookList && bookHamburgerFlag -> {
                FirebaseAnalyticsManager.updateLeftMenuButtonTapped(context)
                (context as? BookListActivity)?.openNavigationDrawer()
            }
            
            // For all other cases: Use native back navigation
            else -> {
                (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
