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

@Preview(
    name = "Explore The Library Portrait",
    showBackground = true,
    device = "spec:width=411dp,height=891dp,dpi=420",
    widthDp = 411,
    heightDp = 891
)
/**
 * At 411x891 dp this preview renders the non-large sizes.
 */
@Composable
fun ExploreTheLibraryScreenPortraitPreview() {
    ExploreTheLibraryScreen()
}

@Preview(
    name = "Explore The Library Landscape",
    showBackground = true,
    device = "spec:width=891dp,height=411dp,dpi=432",
    widthDp = 891,
    heightDp = 411
)
/**
 * The height of 411dp is below 600dp, so this preview also renders the non-large sizes.
 */
@Composable
fun ExploreTheLibraryScreenLandscapePreview() {
    ExploreTheLibraryScreen()
}

@Composable
fun ExploreTheLibraryScreen() {
    val configuration = LocalConfiguration.current

    // These come from the current configuration, so in landscape the width is the longer side.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Both dimensions must be at least 600dp. The width/height pair swaps with orientation, so the
    // result does not depend on rotation. The 411x891 and 891x411 previews are both false, while
    // an 800x1280 window is true.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    // This chooses between the portrait stack and the landscape layouts that depend on
    // pendingCount.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val foldableState = rememberFoldableState()
    // The two foldable flags compare one state against different values, so at most one of them is
    // true. All the larger sizes below also require both to be false, so an opened foldable gets
    // the smaller sizes.
    val isFoldable = foldableState == FoldableState.FULLY_OPENED
    val isHalfOpen = foldableState == FoldableState.HALF_OPENED

    val context = LocalContext.current
    // The done flags below are read through this instance on every recomposition.
    val preference = UserPreference.getInstance(context)

    // Fetch child name from userdata
    var mChildName by remember { mutableStateOf("child") }

    // Unit as the key means this runs once each time the screen enters composition. The first
    // frames show the default name until the stored name is read.
    LaunchedEffect(Unit) {
        // Fire screen viewed event
        maneger.FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
            context,
            "nb_explore_library_viewed",
            "nb_explore_library_viewed"
        )

        // If childDetail is null the name stays "child" in lowercase. If childDetail exists with a
        // null or empty name, it becomes "Child".
        val userData = UserPreference.getInstance(context).childDetail
        userData?.let {
            val name = it.child_name
            mChildName = if (!name.isNullOrEmpty()) name else "Child"
        }
    }

    // Back finishes the hosting activity only when the context is an Activity. Otherwise the cast
    // gives null and only the dismiss event is sent.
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

    // The key is a new list on every recomposition, but LaunchedEffect compares keys with equals,
    // and these lists are always equal. The loop therefore keeps running across recompositions and
    // is cancelled only when the screen leaves composition.
    LaunchedEffect(visibleButtons) {
        // The first card keeps its highlight for a full 2 seconds before the first advance. After
        // a configuration change the saved index is restored, and this initial wait runs again.
        delay(2000)
        // This loop never exits by itself. Each delay is a suspension point where cancellation of
        // the effect stops it.
        while (true) {
            // With three names the index wraps 0, 1, 2, 0. For example, (2 + 1) % 3 = 0. The
            // rotation always covers all three names, even for cards that are done and not drawn,
            // so during such a slot no visible card is selected.
            currentVisibleLottieIndex = (currentVisibleLottieIndex + 1) % visibleButtons.size
            delay(2000)
        }
    }

    // Determine which button is currently "selected" based on visible index
    val currentLottieButtonName = visibleButtons.getOrNull(currentVisibleLottieIndex)
    
    // At most one of these three flags is true at a time, because they compare the same name.
    val isAgeSelected = currentLottieButtonName == "book_by_age"
    val isTypeSelected = currentLottieButtonName == "book_by_type"
    val isCategorySelected = currentLottieButtonName == "book_by_category"

    // Determine title based on number of pending buttons
    val isAgeTypeDone = preference.isExploreCardAgeDone()
    val isTypeTypeDone = preference.isExploreCardTypeDone()
    val isCategoryTypeDone = preference.isExploreCardCategoryDone()
    
    // A card is shown only while its step is not done.
    val isPendingAge = !isAgeTypeDone
    val isPendingType = !isTypeTypeDone
    val isPendingCategory = !isCategoryTypeDone
    
    // A card is pending while its done flag is false. For example, if age is done and the other
    // two are not, the count is 2 and the title is "Explore More".
    val pendingCount = listOf(isPendingAge, isPendingType, isPendingCategory).count { it }
    // pendingCount ranges from 0 to 3. Both 0 and 3 show "Explore the Library". With 0 pending, no
    // card is drawn in either orientation, and only the header and the trial button remain.
    val titleText = when (pendingCount) {
        1 -> "Continue Exploring"
        2 -> "Explore More"
        else -> "Explore the Library"
    }

    // The modifier order matters here. The gradient is drawn at full size before the system bar
    // insets pad the content, so the color runs under the bars while the text and cards stay clear
    // of them.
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

        // The middle box takes weight(1f), so it absorbs all the height between the header and the
        // trial button.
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
                // The title is centered across the full width, and the close icon overlays it at
                // the start. A title long enough to reach the icon would draw under it.
                Text(
                    text = titleText,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.white),
                    fontSize = (if (isLargeScreen && !isFoldable && !isHalfOpen) 32 else 22).sp,
                    textAlign = TextAlign.Center
                )
                // The icon is 40dp on large screens and 30dp otherwise, matching the 32sp or 22sp
                // title.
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
                            // Unlike back, the close icon does not finish this activity directly.
                            // The activity leaves only if CLEAR_TOP finds the target below it.
                            val kidsIntent = getMainTabIntent(context)
                            // CLEAR_TOP removes the activities above an existing instance of the
                            // target in this task. With SINGLE_TOP, that instance receives the
                            // intent through onNewIntent instead of being recreated.
                            kidsIntent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    )
                            context.startActivity(kidsIntent)
                            },
                    tint = Color.White
                )
            }

            if (!isLandscape) {

                // weight(1f) lets this box fill the remaining height, and the cards are centered
                // inside it.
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
                        // Portrait stacks the cards as Age, Type, Category, while the landscape
                        // layouts place Type first.
                        if (isPendingAge) {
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
                            // The subtitle breaks onto a second line after the child's name.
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
                        if (isPendingCategory) {
                            val onClickHandler = {
                                // Fire event for select_category
                                FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                    context,
                                    "nb_Explore_clicked",
                                    "nb_Explore_clicked_event_booktype"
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
                    // There is no branch for 0, so with nothing pending the landscape box stays
                    // empty.
                    when (pendingCount) {
                        1 -> {
                            // With a single card, the wide side padding keeps it from stretching
                            // across the landscape width. For example, 891dp − 2 × 110dp leaves at
                            // most 671dp.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = if (isLargeScreen && !isFoldable && !isHalfOpen) 250.dp else 110.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                                    // With exactly one pending flag, exactly one of these three
                                    // branches runs. The order of the checks does not change which
                                    // card appears.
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
                                                "nb_Explore_clicked_event_booktype"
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
                                            onClick = onClickHandler
                                        )
                                    }
                                }
                            }
                        }
                        // Two pending flags give three possible pairs, and the three branches
                        // below cover each pair once. Type always comes before the others, and Age
                        // comes before Category.
                        2 -> {
                            // Each side gets 50dp of padding and the gap is 10dp. A window 891dp
                            // wide therefore leaves at most 891 − 100 − 10 = 781dp, about 390dp
                            // per column, and system bar insets take more.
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
                                                "nb_Explore_clicked_event_booktype"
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
                                                "nb_Explore_clicked_event_booktype"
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
                                            onClick = onClickHandler
                                        )
                                    }
                                }
                            }
                        }
                        // With all three pending, every flag is true, so the ifs inside this
                        // branch always draw their cards. Type sits alone on the left, and Age and
                        // Category stack on the right.
                        3 -> {
                            // The side padding is 150dp on large screens, against 100dp for two
                            // cards, which narrows the three-card layout more.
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
                                    // The stacked cards are 20dp apart on large screens and 10dp
                                    // apart otherwise.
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
                                    if (isPendingCategory) {
                                        val onCategoryClickHandler = {
                                            // Fire event for select_category
                                            FirebaseAnalyticsManager.updateNonBuyerJourneyEvent(
                                                context,
                                                "nb_Explore_clicked",
                                                "nb_Explore_clicked_event_booktype"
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

            // This box comes after the weighted box, so the trial button always sits at the bottom
            // of the column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (isLargeScreen && !isFoldable && !isHalfOpen) 20.dp else 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The card is clickable without an indication, so a tap shows no ripple. The
                // interaction source is remembered so it survives recomposition.
                val startTrialInteractionSource = remember { MutableInteractionSource() }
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

                // The whole card, including its padding, is the tap target.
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
                    // The padding sets the button size. It is 100dp by 20dp on large screens and
                    // 80dp by 12dp otherwise, on each side.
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
