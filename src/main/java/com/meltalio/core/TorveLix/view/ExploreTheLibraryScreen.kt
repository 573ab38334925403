/*
 * Builds a Compose screen that offers up to three cards for browsing books: by age, by type and by
 * category. It also shows a start-free-trial button and a close control, and each card disappears
 * once its done flag in UserPreference is set. ExploreTheLibraryScreen reads the screen size,
 * orientation and fold state, derives the pending cards and a title from the done flags, and then
 * picks either a portrait column or a landscape arrangement keyed on how many cards are pending. A
 * coroutine advances a selection index every two seconds, and the card whose name matches that
 * index overlays the Lottie animation from CenterLottieAnimation. Tapping a card logs an analytics
 * event; getAgeSelectorIntent then sets that card's done flag, fills the extras and returns an
 * Intent for the book list or category list activity. Each card composable has two overloads: the
 * screen calls the one with subtitle, color and isSelected names, which forwards to the layout
 * version.
 */
package com.meltalio.core.TorveLix.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import kotlinx.coroutines.delay
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import utils.FoldableState
import utils.rememberFoldableState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.layout.ContentScale
import Assemblers.Assembler
import android.content.Context
import android.os.Bundle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.BookListActivity
import com.meltalio.core.CategoryListActivity
import com.meltalio.core.MainTabActivity
import model.AgeBook

/**
 * Renders the screen in a 411 x 891 dp frame. The 411 dp width is below 600 dp, so isLargeScreen
 * is false here and the preview shows the small-screen sizes of every card and text.
 */
@Preview(
    name = "Explore The Library Portrait",
    showBackground = true,
    device = "spec:width=411dp,height=891dp,dpi=420",
    widthDp = 411,
    heightDp = 891
)
@Composable
fun ExploreTheLibraryScreenPortraitPreview() {
    ExploreTheLibraryScreen()
}

/**
 * The same screen in an 891 x 411 dp frame, which takes the landscape branch. The 411 dp height
 * still keeps isLargeScreen false, so the cards use their smaller landscape sizes.
 */
@Preview(
    name = "Explore The Library Landscape",
    showBackground = true,
    device = "spec:width=891dp,height=411dp,dpi=432",
    widthDp = 891,
    heightDp = 411
)
@Composable
fun ExploreTheLibraryScreenLandscapePreview() {
    ExploreTheLibraryScreen()
}

/**
 * Entry composable for the explore screen. It takes no parameters and gets everything from
 * composition locals, UserPreference and the fold state. Every tap handler below starts another
 * activity through the LocalContext, so the context must be able to start activities.
 */
@Composable
fun ExploreTheLibraryScreen() {
    val configuration = LocalConfiguration.current

    // Both sizes come from the current configuration in dp, so they swap when the device rotates
    // and the configuration changes.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // A screen counts as large only when both sides reach 600 dp. An 800 x 1280 dp tablet
    // qualifies in either orientation, while a 411 x 891 dp phone fails on width in portrait and
    // on height in landscape. Most sizes below test isLargeScreen && !isFoldable && !isHalfOpen,
    // so a fully or half opened foldable keeps the small sizes even when its screen is large.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // rememberFoldableState yields a FoldableState. Only FULLY_OPENED and HALF_OPENED are compared
    // here, so any other value leaves both fold flags false and the screen is treated as an
    // ordinary phone or tablet.
    val foldableState = rememberFoldableState()
    val isFoldable = foldableState == FoldableState.FULLY_OPENED
    val isHalfOpen = foldableState == FoldableState.HALF_OPENED

    val context = LocalContext.current
    // The preference is read again on every recomposition. The three done flags taken from it
    // further down decide which cards exist, which title is shown and which landscape layout is
    // used.
    val preference = UserPreference.getInstance(context)

    // Fetch child name from userdata
    var mChildName by remember { mutableStateOf("child") }

    // Keyed on Unit, this effect runs once when the screen enters composition, not on each
    // recomposition. It logs the viewed event and replaces the placeholder name. When childDetail
    // is null the name stays "child"; when childDetail is present but child_name is null or empty,
    // the name becomes "Child".
    LaunchedEffect(Unit) {
        // Fire screen viewed event
        maneger.FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
            context,
            "nb_explore_library_viewed",
            "nb_explore_library_viewed"
        )

        val userData = UserPreference.getInstance(context).childDetail
        userData?.let {
            val name = it.child_name
            // mChildName is state, so this assignment recomposes the screen and the age card
            // subtitle picks up the real name.
            mChildName = if (!name.isNullOrEmpty()) name else "Child"
        }
    }

    // Intercepts system back while this screen is composed. It logs the dismiss event and then
    // finishes the hosting activity, but only when the context is an Activity. With any other
    // context, back is consumed here and nothing closes.
    BackHandler {
        // Fire dismiss event when back button is pressed
        maneger.FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
            context,
            "nb_explore_library_dismiss",
            "nb_explore_library_dismiss"
        )
        (context as? Activity)?.finish()
    }

    // Buttons that take part in the Lottie rotation
    val visibleButtons = listOfNotNull(
        "book_by_age",
        "book_by_type",
        "book_by_category"
    )

    // Track which visible button is currently showing its Lottie (cycles 0, 1, 2, 0, 1, 2...)
    var currentVisibleLottieIndex by rememberSaveable { mutableStateOf(0) }

    // The list key equals itself across recompositions because List equality compares contents, so
    // rebuilding the list does not restart this effect. Since the index is saveable, it survives
    // rotation, and the restarted loop continues from the saved value. The coroutine is cancelled
    // when the screen leaves composition.
    LaunchedEffect(visibleButtons) {
        // The first card keeps the animation for two seconds before the index first moves.
        delay(2000)
        while (true) {
            // Wraps with modulo over the three names: index 2 becomes (2 + 1) % 3 = 0, and index 0
            // becomes 1.
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // Determine which button is currently "selected" based on visible index
    val currentLottieButtonName = visibleButtons.getOrNull(currentVisibleLottieIndex)
    
    // getOrNull turns an out-of-range index into null, and then all three flags are false and no
    // card animates. For index 0, 1 or 2, exactly one flag is true, because the three names are
    // distinct.
    val isAgeSelected = currentLottieButtonName == "book_by_age"
    val isTypeSelected = currentLottieButtonName == "book_by_type"
    val isCategorySelected = currentLottieButtonName == "book_by_category"

    // Determine title based on number of pending buttons
    val isAgeTypeDone = preference.isExploreCardAgeDone()
    // These flags are written by getAgeSelectorIntent when a card is tapped, before the next
    // activity starts. Any later composition of this screen therefore leaves that card out.
    val isTypeTypeDone = preference.isExploreCardTypeDone()
    val isCategoryTypeDone = preference.isExploreCardCategoryDone()
    
    val isPendingAge = !isAgeTypeDone
    val isPendingType = !isTypeTypeDone
    val isPendingCategory = !isCategoryTypeDone
    
    // Counts the cards still shown, from 0 to 3. For example, with age done and type and category
    // pending, the count is 2.
    val pendingCount = listOf(isPendingAge, isPendingType, isPendingCategory).count { it }
    // A count of 1 gives "Continue Exploring" and 2 gives "Explore More". Both 3 and 0 fall into
    // else and show "Explore the Library".
    val titleText = when (pendingCount) {
        1 -> "Continue Exploring"
        2 -> "Explore More"
        else -> "Explore the Library"
    }

    // A full-screen two-colour vertical gradient. The system bar insets are applied after the
    // background, so the gradient still fills behind the bars while the content stays clear of
    // them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFFFFB703), Color(0xFF219EBC))
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.Center
    ) {

        // Stacks the header, the card area and the trial button. The card area takes weight(1f),
        // so the header and button keep their natural height and the cards get the rest.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // Header row: title centered, close icon at START (left)
            Box(
                modifier = Modifier.fillMaxWidth().padding(5.dp),
                contentAlignment = Alignment.Center
            ) {
                // The title is centred across the full width. It is 32 sp only on a large screen
                // with neither fold flag set, and 22 sp otherwise.
                Text(
                    text = titleText,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.white),
                    fontSize = (if (isLargeScreen && !isFoldable && !isHalfOpen) 32 else 22).sp,
                    textAlign = TextAlign.Center
                )
                // The close icon sits at the start edge of the same box as the title, so the two
                // overlap horizontally if the title is long. It is 40 dp or 30 dp, following the
                // same large-screen rule as the title.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size((if (isLargeScreen && !isFoldable && !isHalfOpen) 40 else 30).dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Fire dismiss event when close button is clicked
                            maneger.FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                context,
                                "nb_explore_library_dismiss",
                                "nb_explore_library_dismiss"
                            )
                            // Unlike back, close does not finish this activity. It starts the main
                            // tab screen with CLEAR_TOP and SINGLE_TOP. When that activity is
                            // already in the task, this clears the activities above it and
                            // delivers the intent to the existing instance.
                            val kidsIntent = getMainTabIntent(context)
                            kidsIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    )
                            context.startActivity(kidsIntent)
                            },
                    tint = Color.White
                )
            }

            // Orientation alone chooses the layout, so a large tablet held in landscape still goes
            // to the landscape branch below.
            if (!isLandscape) {

                // The horizontal inset grows with the screen class: 100 dp on a large screen
                // against 16 dp elsewhere, keeping the capped cards from touching the edges on a
                // narrow phone.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = if (isHalfOpen && isFoldable) 150.dp else if (isLargeScreen) 100.dp else 16.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {

                    // Stack cards vertically in portrait mode - only show available ones
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Portrait shows the cards in a fixed order, age, then type, then
                        // category, each only while its done flag is false. The 16 dp spacedBy
                        // adds gaps only between the cards actually present.
                        if (isPendingAge) {
                            // The handler logs the tap and then calls getAgeSelectorIntent. That
                            // call sets the age done flag, stores the selected age chip and
                            // returns the book list intent. NEW_TASK together with CLEAR_TOP lets
                            // the start succeed from any context.
                            val onClickHandler = {
                                // Fire event for select_age
                                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                    context,
                                    "nb_Explore_clicked",
                                    "nb_Explore_clicked_event_age"
                                )
                                val intent = getAgeSelectorIntent(context, fragmentType = "select_age", isFromNonBuyer = true)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                            // The wrapper's isBookTypeDone and isCategoryTypeDone become the
                            // layout's bookByCategory and bookByType. Passing isCategoryTypeDone
                            // and isTypeTypeDone here therefore lands the category flag in
                            // bookByCategory and the type flag in bookByType. isSelected becomes
                            // showLottie.
                            BookByAge(
                                title = "Books by Age",
                                subtitle = "Discover ${mChildName}'s\nage-specific books",
                                imageRes = R.drawable.book_by_age,
                                color = Color(0xFFFFD166),
                                isLandscape = isLandscape,
                                isBookTypeDone = isCategoryTypeDone,
                                isCategoryTypeDone = isTypeTypeDone,
                                isSelected = isAgeSelected,
                                isLargeScreen = isLargeScreen,
                                isFoldable = isFoldable,
                                isHalfOpen = isHalfOpen,
                                onClick = onClickHandler
                            )
                        }
                        // Type card. With select_booktype, getAgeSelectorIntent sets the type done
                        // flag and targets the category list using the by-type category key.
                        if (isPendingType) {
                            val onClickHandler = {
                                // Fire event for select_booktype
                                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                    context,
                                    "nb_Explore_clicked",
                                    "nb_Explore_clicked_event_booktype"
                                )
                                val intent = getAgeSelectorIntent(context, fragmentType = "select_booktype", isFromNonBuyer = true)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                            // The age and category done flags are passed as the other-card flags,
                            // and they decide this card's height and padding.
                            BookByType(
                                title = "Books by Type",
                                subtitle = "Flash Cards, Read Alongs, Audio Books, Activity Books, Hearable Books",
                                imageRes = R.drawable.book_by_type,
                                color = Color(0xFFC7D3C0),
                                isLandscape = isLandscape,
                                isAgeDone = isAgeTypeDone,
                                isCategoryDone = isCategoryTypeDone,
                                isSelected = isTypeSelected,
                                isLargeScreen = isLargeScreen,
                                isFoldable = isFoldable,
                                isHalfOpen = isHalfOpen,
                                onClick = onClickHandler
                            )
                        }
                        // Category card. Any fragmentType other than select_age and
                        // select_booktype makes getAgeSelectorIntent set the category done flag.
                        if (isPendingCategory) {
                            val onClickHandler = {
                                // Fire event for select_category
                                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                    context,
                                    "nb_Explore_clicked",
                                    "nb_Explore_clicked_event_category"
                                )
                                val intent = getAgeSelectorIntent(context, fragmentType = "select_category", isFromNonBuyer = true)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                            }
                            // Passes the age and type done flags. Together with orientation, they
                            // choose the category card's height, its badge icons and its text
                            // alignment.
                            BookByCategory(
                                title = "Books by Category",
                                subtitle = "Interest Topics",
                                imageRes = R.drawable.books_by_category,
                                color = Color(0xFF8ECAE6),
                                isLandscape = isLandscape,
                                isAgeDone = isAgeTypeDone,
                                isBookTypeDone = isTypeTypeDone,
                                isSelected = isCategorySelected,
                                isLargeScreen = isLargeScreen,
                                isFoldable = isFoldable,
                                isHalfOpen = isHalfOpen,
                                onClick = onClickHandler
                            )
                        }
                    }
                }

            } else {

                // Landscape mode - special layout per pending count
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Landscape picks a layout by the pending count. With 0 pending no branch
                    // matches, so the box stays empty.
                    when (pendingCount) {
                        // A single pending card is centred with wide side padding. The if chain
                        // tests type, then age, then category; exactly one of these holds because
                        // the count is 1.
                        1 -> {
                            // Side padding is 250 dp on a large screen with no fold flag and 110
                            // dp otherwise, so the lone card stays narrow. The card itself is also
                            // capped at 500 dp wide.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = if (isLargeScreen && !isFoldable && !isHalfOpen) 250.dp else 110.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // weight(1f) gives the card all of the row's width left inside the
                                // padding.
                                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                    if (isPendingType) {
                                        val onClickHandler = {
                                            // Fire event for select_booktype
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_booktype"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_booktype", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // Both other cards are done in this branch, so BookByType
                                        // receives bookByAge and bookByCategory as true. That
                                        // selects the 20 dp or 70 dp side padding for a lone card.
                                        BookByType(
                                            title = "Books by Type",
                                            subtitle = "Flash Cards, Read Alongs, Audio Books, Activity Books, Hearable Books",
                                            imageRes = R.drawable.book_by_type,
                                            color = Color(0xFFC7D3C0),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isCategoryDone = isCategoryTypeDone,
                                            isSelected = isTypeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    } else if (isPendingAge) {
                                        val onClickHandler = {
                                            // Fire event for select_age
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_age"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_age", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // With type and category done, the age card gets
                                        // bookByCategory and bookByType both true. It takes the
                                        // 280 dp or 230 dp landscape height, and its side padding
                                        // is 20 dp on a large screen or 70 dp otherwise.
                                        BookByAge(
                                            title = "Books by Age",
                                            subtitle = "Discover ${mChildName}'s\nage-specific books",
                                            imageRes = R.drawable.book_by_age,
                                            color = Color(0xFFFFD166),
                                            isLandscape = isLandscape,
                                            isBookTypeDone = isCategoryTypeDone,
                                            isCategoryTypeDone = isTypeTypeDone,
                                            isSelected = isAgeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    } else if (isPendingCategory) {
                                        val onClickHandler = {
                                            // Fire event for select_category
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_category"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_category", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // For a lone category card, isBookByAgeAndTypeLandscape is
                                        // true. Its text column is centred and no fixed spacer
                                        // sits above the badge row.
                                        BookByCategory(
                                            title = "Books by Category",
                                            subtitle = "Interest Topics",
                                            imageRes = R.drawable.books_by_category,
                                            color = Color(0xFF8ECAE6),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isBookTypeDone = isTypeTypeDone,
                                            isSelected = isCategorySelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                }
                            }
                        }
                        // Two pending cards sit side by side in equal-weight columns. The chain
                        // covers all three possible pairs and always places them in the order
                        // type, age, category.
                        2 -> {
                            // Each side gets 100 dp or 50 dp of padding, with 10 dp between the
                            // columns and the cards aligned to the top.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = if (isLargeScreen && !isFoldable && !isHalfOpen) 100.dp else 50.dp)
                                    .padding(top = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Two columns, each with top part
                                if (isPendingType && isPendingAge) {
                                    // Column 1: BookByType
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        // The type handler is rebuilt inside each branch, because
                                        // each branch composes its own card with its own lambda.
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_booktype"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_booktype", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // In this pair age is pending, so isAgeDone is false, and
                                        // category is done, so isCategoryDone is true. The type
                                        // card therefore gets 280 dp height on a large screen with
                                        // no fold flag, and 230 dp elsewhere in landscape.
                                        BookByType(
                                            title = "Books by Type",
                                            subtitle = "Flash Cards, Read Alongs, Audio Books, Activity Books, Hearable Books",
                                            imageRes = R.drawable.book_by_type,
                                            color = Color(0xFFC7D3C0),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isCategoryDone = isCategoryTypeDone,
                                            isSelected = isTypeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                    // Column 2: BookByAge
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_age"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_age", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // The category card is done in this pair, so the age card
                                        // gets bookByCategory true and bookByType false. It takes
                                        // the taller 230 dp landscape height (280 dp on a large
                                        // non-foldable screen) with centred text.
                                        BookByAge(
                                            title = "Books by Age",
                                            subtitle = "Discover ${mChildName}'s\nage-specific books",
                                            imageRes = R.drawable.book_by_age,
                                            color = Color(0xFFFFD166),
                                            isLandscape = isLandscape,
                                            isBookTypeDone = isCategoryTypeDone,
                                            isCategoryTypeDone = isTypeTypeDone,
                                            isSelected = isAgeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                } else if (isPendingType && isPendingCategory) {
                                    // Column 1: BookByType
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_booktype"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_booktype", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // Age is done in this pair, so isAgeDone is true and
                                        // isCategoryDone is false. On a large non-foldable
                                        // landscape screen this gives 280 dp height and 24 dp
                                        // inner padding; other screens get 230 dp and 16 dp.
                                        BookByType(
                                            title = "Books by Type",
                                            subtitle = "Flash Cards, Read Alongs, Audio Books, Activity Books, Hearable Books",
                                            imageRes = R.drawable.book_by_type,
                                            color = Color(0xFFC7D3C0),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isCategoryDone = isCategoryTypeDone,
                                            isSelected = isTypeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                    // Column 2: BookByCategory
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_category"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_category", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // With age done, isBookByAgeAndTypeLandscape is true
                                        // inside the category card. It therefore takes the 230 dp
                                        // or 280 dp height, a centred column and no fixed spacer
                                        // above its badge row.
                                        BookByCategory(
                                            title = "Books by Category",
                                            subtitle = "Interest Topics",
                                            imageRes = R.drawable.books_by_category,
                                            color = Color(0xFF8ECAE6),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isBookTypeDone = isTypeTypeDone,
                                            isSelected = isCategorySelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                } else if (isPendingAge && isPendingCategory) {
                                    // Column 1: BookByAge
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_age"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_age", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // Type is the done card here, so the age card gets
                                        // bookByType true and bookByCategory false. That still
                                        // selects the taller landscape sizes.
                                        BookByAge(
                                            title = "Books by Age",
                                            subtitle = "Discover ${mChildName}'s\nage-specific books",
                                            imageRes = R.drawable.book_by_age,
                                            color = Color(0xFFFFD166),
                                            isLandscape = isLandscape,
                                            isBookTypeDone = isCategoryTypeDone,
                                            isCategoryTypeDone = isTypeTypeDone,
                                            isSelected = isAgeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                    // Column 2: BookByCategory
                                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                        val onClickHandler = {
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_category"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_category", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // bookByType is true here, so CategoryBadge draws the
                                        // book-types icon inside the category card's circle.
                                        BookByCategory(
                                            title = "Books by Category",
                                            subtitle = "Interest Topics",
                                            imageRes = R.drawable.books_by_category,
                                            color = Color(0xFF8ECAE6),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isBookTypeDone = isTypeTypeDone,
                                            isSelected = isCategorySelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                }
                            }
                        }
                        // All three cards are pending: type fills the left column, and age and
                        // category stack in the right column. Every pending check inside this
                        // branch holds for this count.
                        3 -> {
                            // Side padding is 150 dp or 50 dp by the large non-foldable rule, with
                            // 10 dp between the two columns.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = if (isLargeScreen && !isFoldable && !isHalfOpen) 150.dp else 50.dp)
                                    .padding(top = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Column 1: BookByType
                                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                    // With the count at 3, this check always passes. It keeps the
                                    // same pending guard the other layouts use.
                                    if (isPendingType) {
                                        val onClickHandler = {
                                            // Fire event for select_booktype
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_booktype"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_booktype", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // No other card is done, so the type card takes its
                                        // tallest landscape height: 380 dp on a large non-foldable
                                        // screen with 50 dp inner padding, and 230 dp with 16 dp
                                        // elsewhere.
                                        BookByType(
                                            title = "Books by Type",
                                            subtitle = "Flash Cards, Read Alongs, Audio Books, Activity Books, Hearable Books",
                                            imageRes = R.drawable.book_by_type,
                                            color = Color(0xFFC7D3C0),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isCategoryDone = isCategoryTypeDone,
                                            isSelected = isTypeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onClickHandler
                                        )
                                    }
                                }
                                // Column 2: BookByAge + BookByCategory stacked
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.spacedBy(if (isLargeScreen && !isFoldable && !isHalfOpen) 20.dp else 10.dp)
                                ) {
                                    // The stacked age card has no done flags, so it gets the short
                                    // landscape height of 180 dp or 110 dp and 12 dp inner
                                    // padding.
                                    if (isPendingAge) {
                                        val onAgeClickHandler = {
                                            // Fire event for select_age
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_age"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_age", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        BookByAge(
                                            title = "Books by Age",
                                            subtitle = "Discover ${mChildName}'s\nage-specific books",
                                            imageRes = R.drawable.book_by_age,
                                            color = Color(0xFFFFD166),
                                            isLandscape = isLandscape,
                                            isBookTypeDone = isCategoryTypeDone,
                                            isCategoryTypeDone = isTypeTypeDone,
                                            isSelected = isAgeSelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onAgeClickHandler
                                        )
                                    }
                                    // The category card below has the same 180 dp or 110 dp
                                    // height. The two stacked cards plus the 20 dp or 10 dp gap
                                    // add up to 180 + 20 + 180 = 380 or 110 + 10 + 110 = 230,
                                    // matching the type card beside them.
                                    if (isPendingCategory) {
                                        val onCategoryClickHandler = {
                                            // Fire event for select_category
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_category"
                                            )
                                            val intent = getAgeSelectorIntent(context, fragmentType = "select_category", isFromNonBuyer = true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        BookByCategory(
                                            title = "Books by Category",
                                            subtitle = "Interest Topics",
                                            imageRes = R.drawable.books_by_category,
                                            color = Color(0xFF8ECAE6),
                                            isLandscape = isLandscape,
                                            isAgeDone = isAgeTypeDone,
                                            isBookTypeDone = isTypeTypeDone,
                                            isSelected = isCategorySelected,
                                            isLargeScreen = isLargeScreen,
                                            isFoldable = isFoldable,
                                            isHalfOpen = isHalfOpen,
                                            onClick = onCategoryClickHandler
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The trial button sits below the card area in every layout. Its bottom padding is 20
            // dp or 10 dp by the large non-foldable rule.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isLargeScreen && !isFoldable && !isHalfOpen) 20.dp else 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Remembered so the same interaction source survives recomposition. Passing it
                // with indication = null removes the press ripple from the card.
                val startTrialInteractionSource = remember { MutableInteractionSource() }
                // Logs the trial tap and opens the subscription screen. CLEAR_TOP with SINGLE_TOP
                // reuses an instance already in the task instead of stacking a new one above it.
                val onStartTrialClick = {
                    // Fire event for start free trial button
                    FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                        context,
                        "nb_start_free_trial_tapped",
                        "nb_start_free_trial_tapped"
                    )
                    val intent = getNewSubscriptionIntent(context)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    context.startActivity(intent)
                }

                // The whole card is the tap target. clickable comes before the Card's own layout,
                // so the rounded background and the elevation shadow share one click area.
                Card(
                    modifier = Modifier
                        .clickable(
                            interactionSource = startTrialInteractionSource,
                            indication = null,
                            onClick = onStartTrialClick
                        ),
                    shape = RoundedCornerShape(12.dp),
                    backgroundColor = colorResource(R.color.yellow),
                    elevation = 4.dp
                ) {
                    // The button size comes from the text padding, not from a fixed size: 100 x 20
                    // dp around 24 sp text on a large non-foldable screen, and 80 x 12 dp around
                    // 18 sp otherwise.
                    Text(
                        text = "START FREE TRIAL",
                        modifier = Modifier.padding(
                            horizontal = if (isLargeScreen && !isFoldable && !isHalfOpen) 100.dp else 80.dp,
                            vertical = if (isLargeScreen && !isFoldable && !isHalfOpen) 20.dp else 12.dp
                        ),
                        color = Color.White,
                        fontSize = if (isLargeScreen && !isFoldable && !isHalfOpen) 24.sp else 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

// Clickable card with a title, body text, an image on the right and an optional
// Lottie animation on top; sizes depend on orientation and screen type.
@Composable
private fun BookByAge(title : String, body : String, image : Int, modifier: Modifier = Modifier,
              backgroundColor : Color,isLandscape : Boolean,
              bookByCategory : Boolean,bookByType : Boolean,showLottie : Boolean,
              onClick : () -> Unit,
              isLargeScreenOpen : Boolean,
              isFoldableOpen : Boolean,
              isFoldableHalfOpen : Boolean
              ) {
    // One interaction source per card, remembered so the clickable keeps the same one across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // isLargeScreenClosed is true only on a large screen with neither fold flag set. It switches
    // every size below to its large value, except the side padding.
    val isLargeScreenClosed = isLargeScreenOpen && !isFoldableOpen && !isFoldableHalfOpen

    // Card height in dp. In landscape with another card done it is 280 or 230; in landscape with
    // none done, 180 or 110; in portrait, 280 or 190. For example, a phone in landscape with the
    // category card done gets 230.
    val sizePaddingTopMiddleEnd =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) {
            if (isLargeScreenClosed) 280 else 230
        } else if (isLandscape) {
            if (isLargeScreenClosed) 180 else 110
        } else {
            if (isLargeScreenClosed) 280 else 190
        }

    // The side padding is 20 or 70 only in landscape when both other cards are done, that is, when
    // this is the lone card. This test uses the plain large-screen flag, so a large foldable also
    // gets 20. Every other case uses 5.
    val paddingStartEnd =
        if (isLandscape && bookByCategory && bookByType) {
            if (isLargeScreenOpen) 20 else 70
        }
        else {
            5
        }

    // Inner padding of the row: 40 or 16 in landscape with another card done, 12 in other
    // landscape cases, and 24 or 16 in portrait.
    val outerPadding =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) {
            if (isLargeScreenClosed) {
                40
            } else {
                16
            }
        } else if (isLandscape) {
            12
        } else {
            if (isLargeScreenClosed) {
                24
            } else {
                16
            }
        }

    // The text column is centred vertically only in the taller landscape case; everywhere else it
    // starts at the top.
    val verticalArrangement =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) Arrangement.Center else Arrangement.Top

    // The title and the body share this size, 24 sp or 19 sp.
    val titleFont  = if(isLargeScreenClosed) 24.sp else 19.sp

    // Gap between title and body: 30 in landscape with another card done, 20 in other landscape
    // cases, and 40 or 30 in portrait.
    val middleSpace =
        if ((bookByCategory && isLandscape) || (bookByType && isLandscape)) 30
        else if (isLandscape) 20 else
            if(isLargeScreenClosed) 40 else 30

    // Modifier order sets the result. fillMaxWidth followed by wrapContentWidth centres the card,
    // and widthIn caps it at 500 dp. The padding sits outside the click area, and the height
    // applies to the clickable region.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .widthIn(max = 500.dp)
            .padding(horizontal = paddingStartEnd.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null               // no ripple on this card
            ) { onClick() }
            .height(sizePaddingTopMiddleEnd.dp),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = backgroundColor,
        elevation = 8.dp // Adds shadow for depth
    ) {
        // The row holds the text column and the image. The Lottie box further down is a second
        // child of the Card, whose content stacks children, so the animation is drawn over the
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(outerPadding.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take the width left over after the 12 dp spacer and the
            // image, with an extra 18 dp start inset.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 18.dp)
                    .align(Alignment.Top),
                verticalArrangement = verticalArrangement,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = titleFont
                )
                Spacer(modifier = Modifier.height(middleSpace.dp)) // vertical spacing

                // The body keeps the line break from the subtitle, so "Discover …'s" and
                // "age-specific books" render on two lines.
                Text(
                    text = body,
                    color = Color.White,
                    fontSize = titleFont
                )
            }

            // Keeps at least 12 dp between the text and the image, which is 150 dp in the large
            // case and 100 dp otherwise.
            Spacer(modifier = Modifier.width(12.dp)) // horizontal spacing

            // ---- Image on the Right ----
            Image(
                painter = painterResource(image),
                contentDescription = title,
                modifier = Modifier.size( if(isLargeScreenClosed) 150.dp else 100.dp)
            )
        }
        // The animation appears only on the card that matches the rotating index. fillMaxSize on
        // the box centres it over the whole card.
        if (showLottie) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CenterLottieAnimation(
                    isLargeScreenOpen,
                    isFoldableOpen,
                    isFoldableHalfOpen
                )
            }
        }
    }
}

// Tappable card with a title, a numbered list built from the comma-separated body,
// an image, and an optional Lottie animation centred over it.
@Composable
private fun BookByType(
    title: String,
    body: String,
    imageRes: Int,
    modifier: Modifier = Modifier,
    containerColor: Color,
    isLandscape: Boolean,
    bookByAge: Boolean,
    bookByCategory: Boolean,
    showLottie: Boolean,
    onClick: () -> Unit,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean
){
    // Height is set in one expression. Landscape on a large non-foldable screen gives 380 dp when
    // neither other card is done and 280 dp otherwise; other landscape screens get 230 dp;
    // portrait gets 280 dp or 190 dp. Side padding is 20 or 70 dp only in landscape with both
    // other cards done, and 5 dp otherwise.
    Card(modifier = modifier
        .fillMaxWidth()
        .wrapContentWidth(Alignment.CenterHorizontally)
        .widthIn(max = 500.dp)
        .padding(
            horizontal = if (isLandscape && bookByCategory && bookByAge) if (isLargeScreen) 20.dp else 70.dp else 5.dp
        )
        .height(if (isLandscape) if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) if(!bookByCategory && !bookByAge) 380.dp else 280.dp else 230.dp else if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 280.dp else  190.dp)
        .clickable(
            interactionSource = remember {
                // The interaction source is remembered inside the modifier expression. With
                // indication null, taps show no ripple.
                MutableInteractionSource()
            },
            indication = null,
            onClick = { onClick() }
        ), shape = RoundedCornerShape(18.dp), backgroundColor = containerColor, elevation = 0.dp) {

            // Inner padding is 50 dp on a large non-foldable landscape screen when no other card
            // is done, 24 dp on other large non-foldable cases, and 16 dp elsewhere.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) if (isLandscape && !bookByCategory && !bookByAge) 50.dp else 24.dp else 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier
                        .weight(1f)
                        .padding(start = 18.dp)
                        .align(Alignment.Top)){
                        // The title uses medium weight at 24 sp or 19 sp, followed by a 20 dp or
                        // 10 dp gap before the list.
                        Text(text = title, color = Color.White, fontSize = if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 24.sp else 19.sp, fontWeight = FontWeight.Medium)
                        Spacer(modifier = Modifier.height(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 20.dp else 10.dp))
                        // Each comma-separated part of the body becomes one numbered line after
                        // trimming, so the type subtitle yields five items numbered 1 to 5. A body
                        // without commas gives one item, and an empty body gives a single empty
                        // item numbered 1.
                        body.split(",").map { it.trim() }.forEachIndexed { index, item ->

                            val bulletNumber = (index + 1).toString()
                            Row(modifier = Modifier
                                .padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                // Colour is chosen by position: items 1 to 5 each have their own
                                // colour, and a sixth or later item reuses the first colour.
                                val bulletColor = when (bulletNumber) {
                                    "1" -> Color(0xFF2196F3)
                                    "2" -> Color(0xFFFF9800)
                                    "3" -> Color(0xFFE91E63)
                                    "4" -> Color(0xFF4CAF50)
                                    "5" -> Color(0xFF0091EA)
                                    else -> Color(0xFF2196F3)
                                }

                                // Numbered bullet
                                Surface(
                                    modifier = Modifier.size(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 24.dp else 14.dp),
                                    shape = CircleShape,
                                    color = bulletColor,
                                    tonalElevation = 0.dp,
                                    shadowElevation = 0.dp
                                ) {
                                    // The fold flags are passed to BulletNumber by position, in
                                    // the order its parameters declare them.
                                    BulletNumber(
                                        number = bulletNumber,
                                        isLargeScreen,
                                        isFoldable,
                                        isHalfOpenedFoldable
                                    )
                                }

                                // Item text
                                Spacer(modifier = Modifier.width(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 16.dp else 12.dp))
                                // Item text is slightly translucent white, 22 sp on a large
                                // non-foldable screen and 14 sp otherwise.
                                Text(
                                    text = item,
                                    color = Color.White.copy(alpha = 0.9f),
                                    fontSize = if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 22.sp else 14.sp
                                )
                            }
                        }
                    }
                    // The image is aligned to the bottom of the row, sized 150 dp or 120 dp, and
                    // has no content description.
                    Image(painter = painterResource(id = imageRes), contentDescription = null, modifier = Modifier
                        .size(if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 150.dp else 120.dp).align(Alignment.Bottom))
            }
            // The same overlay as the age card, centred over the full card while this card is
            // selected.
            if (showLottie) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CenterLottieAnimation(isLargeScreen,isFoldable,isHalfOpenedFoldable)
                }
            }
        }
}

// Tappable category card with a title, a body, an image and an optional centered animation.
@Composable
private fun BookByCategory(
    title: String,
    body: String,
    imageRes: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    isLandscape: Boolean,
    bookByAge: Boolean,
    bookByType: Boolean,
    showLottie: Boolean,
    onClick: () -> Unit,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean,
) {
    // isInBetweenLandscape is the same large, non-foldable test the other cards use, and here it
    // applies in both orientations.
    val isInBetweenLandscape = isLargeScreen && !isFoldable && !isHalfOpenedFoldable
    // True in landscape whenever the age or the type card is done. That covers every landscape
    // layout where the category card shows with a count of 1 or 2, and it is false when all three
    // cards are pending.
    val isBookByAgeAndTypeLandscape = (bookByAge && isLandscape) || (bookByType && isLandscape)
    val interactionSource = remember { MutableInteractionSource() }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .widthIn(max = 500.dp)
            .padding(
                horizontal = when {
                    // Side padding grows only for a lone landscape card with both other cards
                    // done: 20 dp on a large screen and 70 dp otherwise.
                    isLandscape && bookByAge && bookByType -> {
                        if (isLargeScreen) 20.dp else 70.dp
                    }

                    else -> 5.dp
                },
            )
            .height(
                when {
                    // Heights match the age card: 280 or 230 in the shared or lone landscape case,
                    // 180 or 110 when stacked in landscape, and 280 or 190 in portrait.
                    isBookByAgeAndTypeLandscape -> {
                        if (isInBetweenLandscape) 280.dp else 230.dp
                    }

                    isLandscape -> {
                        if (isInBetweenLandscape) 180.dp else 110.dp
                    }

                    else -> {
                        if (isInBetweenLandscape) 280.dp else 190.dp
                    }
                },
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    all = when {
                        // Inner padding follows the same three cases: 40 or 16, then a fixed 12,
                        // then 24 or 16.
                        isBookByAgeAndTypeLandscape -> {
                            if (isInBetweenLandscape) 40.dp else 16.dp
                        }

                        isLandscape -> {
                            12.dp
                        }

                        else -> {
                            if (isInBetweenLandscape) 24.dp else 16.dp
                        }
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // fillMaxHeight gives the column the card's inner height, which lets the weighted
            // spacers push the badge row toward the middle.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = 18.dp)
                    .align(Alignment.Top),
                verticalArrangement = if (isBookByAgeAndTypeLandscape) {
                    Arrangement.Center
                } else {
                    Arrangement.Top
                },
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = if (isInBetweenLandscape) 24.sp else 19.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The two weight(1f) spacers split the free height equally and centre the badge
                // row. The fixed spacer above the row adds 40 or 30 dp in portrait, 20 dp in plain
                // landscape and nothing in the taller landscape case, which moves the row down by
                // half of that amount.
                Spacer(Modifier.weight(1f))
                Spacer(
                    Modifier.height(
                        when {
                            isBookByAgeAndTypeLandscape -> 0.dp
                            isLandscape.not() -> if (isInBetweenLandscape) 40.dp else 30.dp
                            else -> 20.dp
                        },
                    ),
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge circle is 80 dp or 60 dp in portrait and in the taller landscape
                    // case, and 60 dp or 40 dp when stacked in landscape.
                    Surface(
                        modifier = Modifier.size(
                            when {
                                isBookByAgeAndTypeLandscape -> {
                                    if (isInBetweenLandscape) 80.dp else 60.dp
                                }

                                isLandscape -> {
                                    if (isInBetweenLandscape) 60.dp else 40.dp
                                }

                                else -> {
                                    if (isInBetweenLandscape) 80.dp else 60.dp
                                }
                            },
                        ),
                        shape = CircleShape,
                        color = Color(0xFF0081C9),
                    ) {
                        // The badge content depends on which other cards are done, not on this
                        // card itself. CategoryBadge chooses its icons from those two flags.
                        CategoryBadge(
                            isBookByAge = bookByAge,
                            isLandscape = isLandscape,
                            isBookByType = bookByType,
                            isLargeScreen = isLargeScreen,
                            isFoldable = isFoldable,
                            isHalfOpenedFoldable = isHalfOpenedFoldable,
                        )
                    }
                    // The body sits beside the badge with 12 dp between them, at 24 sp or 18 sp.
                    Text(
                        text = body,
                        color = Color.White,
                        fontSize = if (isInBetweenLandscape) 24.sp else 18.sp,
                    )
                }
                // The second half of the centring pair started by the spacer above the fixed gap.
                Spacer(Modifier.weight(1f))
            }
            // Keeps 24 dp or 12 dp between the text column and the bottom-aligned image.
            Spacer(
                Modifier.width(
                    if (isInBetweenLandscape)
                        24.dp
                    else
                        12.dp,
                ),
            )
            // The image is 150 dp on a large non-foldable screen and 110 dp otherwise, and is
            // pinned to the bottom of the row.
            Image(
                painter = painterResource(imageRes),
                contentDescription = title,
                modifier = Modifier
                    .size(
                        if (isInBetweenLandscape)
                            150.dp
                        else
                            110.dp,
                    )
                    .align(Alignment.Bottom),
            )
        }
        // Shows the looping animation over the whole card only while this card is the rotating
        // selection.
        if (showLottie) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CenterLottieAnimation(
                    isLargeScreen = isLargeScreen,
                    isFoldable = isFoldable,
                    isHalfOpenedFoldable = isHalfOpenedFoldable,
                )
            }
        }
    }
}

// Icon shown inside the circular badge of a category card.
@Composable
private fun CategoryBadge(
    isBookByAge: Boolean,
    isBookByType: Boolean,
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    isFoldable: Boolean,
    isHalfOpenedFoldable: Boolean,
) {
    val isInBetweenLandscape = isLargeScreen && !isFoldable && !isHalfOpenedFoldable
    // The icon is inset from the circle by 16 dp or 10 dp, and ContentScale.Inside keeps it from
    // scaling up past its own size.
    val iconModifier = Modifier.padding(if (isInBetweenLandscape) 16.dp else 10.dp)
    // The two checks are independent. With both other cards done, two images are placed in the
    // same circle; with neither done, the circle is empty.
    if (isBookByType) {
        Image(
            painter = painterResource(R.drawable.ic_book_types),
            contentDescription = "Tablet",
            contentScale = ContentScale.Inside,
            modifier = iconModifier,
        )
    }
    if (isBookByAge) {
        Image(
            painter = painterResource(
                id = when {
                    // The drawable is chosen by orientation: ic_book_age_portrait_new in landscape
                    // and ic_book_age_landscape in portrait.
                    isLandscape -> R.drawable.ic_book_age_portrait_new
                    else -> R.drawable.ic_book_age_landscape
                },
            ),
            contentDescription = "Age",
            contentScale = ContentScale.Inside,
            modifier = iconModifier,
        )
    }
}

/**
 * Public path for the age card. It logs the tap, turns the child's age into "N to M years", stores
 * it as the selected AgeBook, marks the age card done, opens the book list and finishes the
 * calling activity. The age is read from UserPreference.getInstance, while the writes go to the
 * userPref argument.
 */
fun onBookByAgeClick(context: Context, userPref: UserPreference) {
    FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
        context, "nb_books_age_tapped",
        "nb_books_age_tapped"
    )
    // childAge may be stored in grid-key format (e.g. "1to3years") or display format ("1-3 years").
    // Normalise both to the format "N to M years".
    val childAge = UserPreference.getInstance(context).childDetail?.child_age ?: "1-3 years"
    // A table lookup: "5to7years" and "5-7 years" both give "5 to 7 years". Any other string,
    // including the fallback for a missing age, maps to "1 to 3 years".
    val ageForApi = when (childAge) {
        "1to3years", "1-3 years" -> "1 to 3 years"
        "3to5years", "3-5 years" -> "3 to 5 years"
        "5to7years", "5-7 years" -> "5 to 7 years"
        "7to9years", "7-9 years" -> "7 to 9 years"
        "9to11years", "9-11 years" -> "9 to 11 years"
        else -> "1 to 3 years"
    }
    // The chip is stored already selected, and its title carries the chosen age text.
    val exploreChip = AgeBook().apply { title = ageForApi; selected = true }
    userPref.selectedAgeBook = exploreChip
    userPref.isExploreCardAgeDone = true
    // The list is started before finish runs. When the context is an Activity, this screen then
    // leaves the back stack; any other context stays open.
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
    // The type done flag is saved before the list starts, so the card is already marked even if
    // startActivity throws.
    userPref.isExploreCardTypeDone = true
    // Opens the category list using the by-type key, with "Books by Type" as its title.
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
    // Marks the category card done before opening the list, in the same order as the type path.
    userPref.isExploreCardCategoryDone = true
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
    // Extras: search_key and search_value carry the filter, name is the list title, and
    // book_engine_type is always "1". FROM_EXPLORE_AGE is written only when requested, so
    // otherwise the extra is absent rather than false.
    val intent = getBookListIntent(context).apply {
        putExtras(Bundle().apply {
            putString("search_key", searchKey)
            putString("search_value", searchValue)
            putString("name", name)
            putString("book_engine_type", "1")
            if (fromExploreAge) putBoolean("FROM_EXPLORE_AGE", true)
        })
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * Builds the category list intent with a parentclass_type, a fixed type of store_fragment_list,
 * the caller's catType and title, and FROM_EXPLORE_LIBRARY always set to true.
 */
fun openCategoryList(context: Context, categoryType: String, name: String) {
    val intent = getCategoryListIntent(context).apply {
        putExtras(Bundle().apply {
            putString("parentclass_type", "CategoryListActivity")
            putString("type", "store_fragment_list")
            putString("catType", categoryType)
            putString("name", name)
            putBoolean("FROM_EXPLORE_LIBRARY", true)
        })
        // Adds NEW_TASK only for a non-Activity context, as openBookList does.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * Returns the intent supplied by Assembler.appAssembler when both it and its mainTabActivity are
 * non-null; the inner return exits the function with that intent. Otherwise it builds an explicit
 * intent for MainTabActivity.
 */
private fun getMainTabIntent(context: Context): Intent {
    return Assembler.appAssembler?.mainTabActivity?.let { return it }
        ?: Intent(context, MainTabActivity::class.java)
}

/**
 * The fallback names the subscription activity by a class-name string, not a class reference, and
 * resolves it against this context's package.
 */
private fun getNewSubscriptionIntent(context: Context): Intent {
    return Assembler.appAssembler?.newSubscriptionActivity?.let { return it }
        ?: Intent().setClassName(context, "com.meltalio.core.NewSubscriptionActivity")
}

/**
 * Same lookup pattern: the assembler's bookListActivity if it is set, otherwise an explicit
 * BookListActivity intent.
 */
private fun getBookListIntent(context: Context): Intent {
    return Assembler.appAssembler?.bookListActivity?.let { return it }
        ?: Intent(context, BookListActivity::class.java)
}

/**
 * Same pattern for the category list: the assembler's categoryListActivity if it is set, otherwise
 * an explicit CategoryListActivity intent.
 */
private fun getCategoryListIntent(context: Context): Intent {
    return Assembler.appAssembler?.categoryListActivity?.let { return it }
        ?: Intent(context, CategoryListActivity::class.java)
}

// Loops the avatar animation; it is drawn larger on a large screen that is not a foldable.
@Composable
fun CenterLottieAnimation(isLargeScreen: Boolean, isFoldable: Boolean, isHalfOpenedFoldable: Boolean) {
    // rememberLottieComposition loads the raw resource asynchronously. Until loading finishes,
    // composition is null and nothing is drawn.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.avatar_click)
    )
    // Int.MAX_VALUE iterations keep the animation looping for as long as it stays composed. The
    // size is 200 dp on a large non-foldable screen and 150 dp otherwise.
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(
            if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 200.dp else 150.dp
        ),
        iterations = Int.MAX_VALUE
    )
}

// The number inside a bullet of a type card's list, white and centred in its circle.
@Composable
private fun BulletNumber(number: String, isLargeScreen: Boolean, isFoldable: Boolean, isHalfOpenedFoldable: Boolean) {
    // The Box centres the number inside the circle Surface that BookByType sizes: 14 sp in a 24 dp
    // circle, or 9 sp in a 14 dp circle.
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = number,
            color = Color.White,
            fontSize = if (isLargeScreen && !isFoldable && !isHalfOpenedFoldable) 14.sp else 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The list a card of this screen opens, its card marked done: "select_age" the books of the
 * child's age, "select_booktype" the book types, "select_category" the categories (as
 * onBookByAgeClick, onBookByTypeClick and onBookByCategoryClick open them).
 */
private fun getAgeSelectorIntent(context: Context, fragmentType: String, isFromNonBuyer: Boolean): Intent {
    // The side effects happen when the intent is built, not when it starts: each call writes
    // UserPreference before the caller adds flags and starts the activity.
    val userPref = UserPreference.getInstance(context)
    return when (fragmentType) {
        "select_age" -> {
            // A missing child detail or a missing age falls back to "1-3 years".
            val age = userPref.childDetail?.child_age ?: "1-3 years"
            // Runs two passes. "3-5 years" becomes "3 to 5 years" through the dash replacement.
            // "3to5years" has no dash, so it matches the anchored regex and also becomes "3 to 5
            // years". Unlike onBookByAgeClick, a string matching neither pass is kept as it is.
            val ageForApi = age.replace("-", " to ").replace(Regex("^(\\d+)to(\\d+)years$"), "$1 to $2 years")
            userPref.selectedAgeBook = AgeBook().apply { title = ageForApi; selected = true }
            userPref.isExploreCardAgeDone = true
            // Writes the same extras that openBookList writes with fromExploreAge true, but adds
            // no flags; every caller on this screen adds CLEAR_TOP and NEW_TASK itself.
            getBookListIntent(context).putExtras(Bundle().apply {
                putString("search_key", "age_group"); putString("search_value", ageForApi)
                putString("name", "Books by Age"); putString("book_engine_type", "1")
                putBoolean("FROM_EXPLORE_AGE", true)
            })
        }
        else -> {
            // Any fragmentType other than select_age is handled here. Only select_booktype counts
            // as the type card; every other value is treated as the category card.
            val byType = fragmentType == "select_booktype"
            if (byType) userPref.isExploreCardTypeDone = true else userPref.isExploreCardCategoryDone = true
            // Writes the same extras as openCategoryList, with the key and title chosen by byType.
            getCategoryListIntent(context).putExtras(Bundle().apply {
                putString("parentclass_type", "CategoryListActivity"); putString("type", "store_fragment_list")
                putString("catType", if (byType) "reading_resourcesByType" else "reading_resourcesByCategory")
                putString("name", if (byType) "Books by Type" else "Books by Category")
                putBoolean("FROM_EXPLORE_LIBRARY", true)
            })
        }
    }
}

// The cards as this screen's layouts name their arguments (the done flags of the two other
// cards, in the order the cards declare them, and whether the card's animation shows).
@Composable
private fun BookByAge(
    title: String, subtitle: String, imageRes: Int, color: Color, isLandscape: Boolean,
    isBookTypeDone: Boolean, isCategoryTypeDone: Boolean, isSelected: Boolean,
    isLargeScreen: Boolean, isFoldable: Boolean, isHalfOpen: Boolean, onClick: () -> Unit
) = BookByAge(
    title = title, body = subtitle, image = imageRes, backgroundColor = color, isLandscape = isLandscape,
    bookByCategory = isBookTypeDone, bookByType = isCategoryTypeDone, showLottie = isSelected, onClick = onClick,
    isLargeScreenOpen = isLargeScreen, isFoldableOpen = isFoldable, isFoldableHalfOpen = isHalfOpen
)

/**
 * Forwards subtitle as body, color as containerColor and isSelected as showLottie. isAgeDone and
 * isCategoryDone map directly to bookByAge and bookByCategory.
 */
@Composable
private fun BookByType(
    title: String, subtitle: String, imageRes: Int, color: Color, isLandscape: Boolean,
    isAgeDone: Boolean, isCategoryDone: Boolean, isSelected: Boolean,
    isLargeScreen: Boolean, isFoldable: Boolean, isHalfOpen: Boolean, onClick: () -> Unit
) = BookByType(
    title = title, body = subtitle, imageRes = imageRes, containerColor = color, isLandscape = isLandscape,
    bookByAge = isAgeDone, bookByCategory = isCategoryDone, showLottie = isSelected, onClick = onClick,
    isLargeScreen = isLargeScreen, isFoldable = isFoldable, isHalfOpenedFoldable = isHalfOpen
)

/**
 * Forwards subtitle as body and isSelected as showLottie. isAgeDone and isBookTypeDone map
 * directly to bookByAge and bookByType, which drive the category card's sizes and its badge icons.
 */
@Composable
private fun BookByCategory(
    title: String, subtitle: String, imageRes: Int, color: Color, isLandscape: Boolean,
    isAgeDone: Boolean, isBookTypeDone: Boolean, isSelected: Boolean,
    isLargeScreen: Boolean, isFoldable: Boolean, isHalfOpen: Boolean, onClick: () -> Unit
) = BookByCategory(
    title = title, body = subtitle, imageRes = imageRes, backgroundColor = color, isLandscape = isLandscape,
    bookByAge = isAgeDone, bookByType = isBookTypeDone, showLottie = isSelected, onClick = onClick,
    isLargeScreen = isLargeScreen, isFoldable = isFoldable, isHalfOpenedFoldable = isHalfOpen
)
