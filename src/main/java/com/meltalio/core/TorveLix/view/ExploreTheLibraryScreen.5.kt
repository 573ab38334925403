package com.meltalio.core.TorveLix.view

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.MainTabActivity
import com.meltalio.core.NewSubscriptionActivity
import com.meltalio.core.R
import maneger.FirebaseAnalyticsManager
import model.AgeBook
import pref.UserPreference

fun onBookByAgeClick(context: Context, userPref: UserPreference) {
    FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
        context, "nb_books_age_tapped",
        "nb_books_age_tapped"
    )
    // childAge may be stored in grid-key format (e.g. "1to3years") or display format ("1-3 years").
    // Normalise both to the format "N to M years".
    val childAge = UserPreference.getInstance(context).childDetail?.child_age ?: "1-3 years"
    // Any value outside these ten strings, including the "1-3 years" default for a missing child
    // detail, falls back to "1 to 3 years", so the result is always one of five API values.
    val ageForApi = when (childAge) {
        "1to3years", "1-3 years" -> "1 to 3 years"
        "3to5years", "3-5 years" -> "3 to 5 years"
        "5to7years", "5-7 years" -> "5 to 7 years"
        "7to9years", "7-9 years" -> "7 to 9 years"
        "9to11years", "9-11 years" -> "9 to 11 years"
        else -> "1 to 3 years"
    }
    // The stored chip's title equals the search_value sent below, so the saved age selection and
    // the opened list name the same group.
    val exploreChip = AgeBook().apply { title = ageForApi; selected = true }
    userPref.selectedAgeBook = exploreChip
    // The card is marked done before navigation, so the flag is set even if starting the list
    // fails.
    userPref.exploreCardAgeDone = true
    // The list is started before this screen finishes, and finish runs only when the context is an
    // Activity.
    openBookList(context, "age_group", ageForApi, "Books by Age", fromExploreAge = true)
    (context as? Activity)?.finish()
}

/**
 * Navigate to [CategoryListActivity] with type "store_fragment_list".
 * For the type card, catType = "reading_resourcesByType".
 */
fun onBookByTypeClick(context: Context, userPref: UserPreference) {
    FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
        context, "nb_books_type_tapped",
        "nb_books_type_tapped"
    )
    // The card is marked done before navigation, whatever the outcome of the launch.
    userPref.exploreCardTypeDone = true
    openCategoryList(context, "reading_resourcesByType", "Books by Type")
}


/**
 * Navigate to [CategoryListActivity] with type "store_fragment_list".
 * For the category card, catType = "reading_resourcesByCategory".
 */
fun onBookByCategoryClick(context: Context, userPref: UserPreference) {
    FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
        context, "nb_books_category_tapped",
        "nb_books_category_tapped"
    )
    userPref.exploreCardCategoryDone = true
    openCategoryList(context, "reading_resourcesByCategory", "Books by Category")
}

// -------------------------------------------------------------------------------------------------
// INTENT HELPERS
// -------------------------------------------------------------------------------------------------

fun openBookList(
    context: Context,
    searchKey: String,
    searchValue: String,
    name: String,
    fromExploreAge: Boolean = false
) {
    val intent = getBookListIntent(context).apply {
        putExtras(Bundle().apply {
            putString("search_key", searchKey)
            putString("search_value", searchValue)
            putString("name", name)
            putString("book_engine_type", "1")
            if (fromExploreAge) putBoolean("FROM_EXPLORE_AGE", true)
        })
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun openCategoryList(context: Context, categoryType: String, name: String) {
    val intent = getCategoryListIntent(context).apply {
        putExtras(Bundle().apply {
            putString("parentclass_type", "CategoryListActivity")
            putString("type", "store_fragment_list")
            putString("catType", categoryType)
            putString("name", name)
            // This flag is set on every launch made through this helper.
            putBoolean("FROM_EXPLORE_LIBRARY", true)
        })
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

private fun getMainTabIntent(context: Context): Intent {
    // The inner return exits the function with the assembler's Intent as it is; a new explicit
    // Intent is built only when appAssembler or its property is null.
    return Assembler.appAssembler?.mainTabActivity?.let { return it }
        ?: Intent(context, MainTabActivity::class.java)
}

private fun getNewSubscriptionIntent(context: Context): Intent {
    return Assembler.appAssembler?.newSubscriptionActivity?.let { return it }
        ?: Intent(context, NewSubscriptionActivity::class.java)
}

private fun getBookListIntent(context: Context): Intent {
    return Assembler.appAssembler?.bookListActivity?.let { return it }
        ?: Intent(context, BookListActivity::class.java)
}

private fun getCategoryListIntent(context: Context): Intent {
    return Assembler.appAssembler?.categoryListActivity?.let { return it }
        ?: Intent(context, CategoryListActivity::class.java)
}

// Loops the avatar animation; it is drawn larger only when the bottom row shows on a small landscape screen.
@Composable
fun CenterLottieAnimation(showBottomRow: Boolean, isPortrait: Boolean, isLargeScreen: Boolean) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(
            if (showBottomRow && !isLargeScreen && !isPortrait) 200.dp else 150.dp
        ),
        iterations = Int.MAX_VALUE
    )
}
