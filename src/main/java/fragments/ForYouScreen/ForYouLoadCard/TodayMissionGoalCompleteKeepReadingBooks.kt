/*
 * Renders a black, rounded card with a tappable book cover on the left and a leaderboard message
 * with a button on the right. When the card enters composition, the outer composable fetches the
 * monthly top coin count and the user's own count on a background thread. It turns them into a
 * flag that TodayMissionRightContent uses to pick its wording. The cover is an ImageView hosted in
 * AndroidView and loaded from a Firebase Storage thumbnail path; it reports back through
 * onBookImageLoaded. The caller can then show the loading overlay by passing the same id as
 * loadingBookId. Both composables size themselves from screen dimensions and orientation, and the
 * right side also adapts to foldable posture.
 */
package fragments.ForYouScreen.ForYouLoadCard

import android.content.res.Configuration
import android.widget.ImageView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import SelneVio.SelneVio

import com.google.firebase.storage.FirebaseStorage

import fragments.ForYouScreen.ForYouSections.openBookDetails
import fragments.ForYouScreen.getMonthlyTop1AndMyCoins

import kotlin.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gardevan.skc.com.backend.model.Book

import utils.FoldableState
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState

@Composable
fun TodayMissionGoalCompleteKeepReadingBooks(
    dailyMissionGoal: Color,
    randomBook: Book?,
    GoalNotCompleteBooks: List<Book>,
    onLetsGoClick: () -> Unit,
    onBookImageLoaded: (String) -> Unit,
    loadingBookId: String?
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // A screen counts as large only when both sides exceed 600dp, so a phone in landscape at
    // 800x400dp is still treated as small.
    val isLargeScreen = (screenWidth > 600.dp && screenHeight > 600.dp)
    val orientation = configuration.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current
    var isMainUserTop1ForDisplay by remember { mutableStateOf(false) }
    // Keyed on Unit, so the lookup runs once while this card stays in composition and is not
    // repeated on recomposition; until it finishes, the flag stays false and the non-top-1 wording
    // shows.
    LaunchedEffect(Unit) {
        try {
            // The coin lookup runs on the IO dispatcher, and its result is applied back in the
            // effect's own coroutine context.
            val top1AndMyCoins = withContext(Dispatchers.IO) {
                getMonthlyTop1AndMyCoins(context)
            }
            // The user counts as top 1 unless they trail a positive leader: with top1Coins=100 and
            // myCoins=100 the flag is true, with 100 and 40 it is false, and with a leader at 0 it
            // is true. A null result gives false.
            isMainUserTop1ForDisplay = top1AndMyCoins?.let { (top1Coins, myCoins) ->
                !(myCoins < top1Coins && top1Coins > 0)
            } ?: false
        } catch (_: Throwable) {
            // Any failure, including errors thrown by the lookup, falls back to the non-top-1
            // wording instead of crashing the card.
            isMainUserTop1ForDisplay = false
        }
    }
    val booksList = remember(randomBook, GoalNotCompleteBooks, isLargeScreen) {
        buildList {
            randomBook?.let { add(it) }
            if (isLargeScreen) {
                addAll(GoalNotCompleteBooks.take(2))
            } else {
                addAll(GoalNotCompleteBooks.take(1))
            }
        }
    }
    // The card is 230dp on small screens; on large screens it is 250dp in portrait and 290dp in
    // landscape.
    val cardHeight = if (isLargeScreen) {
        if (!isLandscape) 250.dp else 290.dp
    } else {
        230.dp
    }
    val topPadding = if (isLargeScreen && !isLandscape) {
        0.dp
    } else {
        5.dp
    }
    // The top padding is applied before height, so the card body keeps its full cardHeight below
    // the gap. The horizontal padding comes before clip, so the 12dp rounding follows the inset
    // edges.
    val coordinatorLayoutModifier = Modifier
        .fillMaxWidth()
        .padding(top = topPadding)
        .height(cardHeight)
        .padding(horizontal = 10.dp)
        .clip(RoundedCornerShape(12.dp))
    Box(
        modifier = coordinatorLayoutModifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // On small screens the weights are 0.45 and 0.6, giving the cover about 43% of the row
            // (45/105). Large screens split the row evenly.
            Box(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.45f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The 0.65 aspect ratio keeps a portrait cover shape; for example, a card 130dp
                // wide is 200dp tall, within the padded half of the row.
                Card(
                    modifier = Modifier
                        .padding(10.dp)
                        .aspectRatio(0.65f)
                        .clip(RoundedCornerShape(12.dp))
                        .border(2.dp, Color.White, RoundedCornerShape(12.dp)),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // With no randomBook, the card shows only its white container and has no
                        // click handler.
                        randomBook?.let { book ->
                            AndroidView(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        book.let { openBookDetails(it, context) }
                                    },
                                factory = { ctx ->
                                    ImageView(ctx).apply {
                                        // FIT_CENTER shows the whole cover without cropping, and
                                        // clipToOutline keeps the view inside its outline.
                                        scaleType = ImageView.ScaleType.FIT_CENTER
                                        clipToOutline = true
                                    }
                                },
                                update = { imageView ->
                                    val bookId = book.book_id
                                    val folderName = "BookThumbnails"
                                    val bookThumbReference = FirebaseStorage.getInstance().getReference("$folderName/$bookId.jpeg")
                                    ComposeGlideUtil.loadImage(context, imageView, bookThumbReference) {
                                        // The callback fires only for a non-null id; the caller
                                        // can compare that id with loadingBookId to decide on the
                                        // overlay.
                                        bookId?.let { onBookImageLoaded(it) }
                                    }
                                }
                            )
                        }
                        // Show loading spinner when image is being loaded
                        if (loadingBookId != null && loadingBookId == randomBook?.book_id) {
                            // The overlay is 80% opaque white and sits over the cover in the same
                            // Box, hiding it while the spinner shows.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White.copy(alpha = 0.8f)),
                                contentAlignment = Alignment.Center
                            ) {
                                SelneVio()
                            }
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.6f)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                TodayMissionRightContent(
                    isMainUserTop1ForDisplay = isMainUserTop1ForDisplay,
                    onLetsGoClick = onLetsGoClick
                )
            }
        }
    }
}

@Composable
fun TodayMissionRightContent(
    isMainUserTop1ForDisplay: Boolean,
    onLetsGoClick: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // The screen is classified the same way as in the outer card, so both halves agree on what a
    // large screen is.
    val isLargeScreen = (screenWidth > 600.dp && screenHeight > 600.dp)
    val orientation = configuration.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    val foldableState = rememberFoldableState()
    val isFullyOpened = foldableState == FoldableState.FULLY_OPENED
    val isHalfOpened = foldableState == FoldableState.HALF_OPENED
    // The first matching branch wins, so foldable posture overrides screen size. A half-opened
    // device is 0.7 in landscape and 0.4 in portrait. A fully opened device in portrait falls
    // through to the size checks. A large landscape screen with no posture match gets 0.45.
    val buttonWidthFraction = when {
        isFullyOpened && isLandscape -> 0.7f
        isHalfOpened -> {
            if (isLandscape) {
                0.7f
            } else {
                0.4f
            }
        }
        isLargeScreen && isLandscape -> 0.45f
        isLargeScreen -> 0.4f
        else -> 0.7f
    }
    // The leaderboard artwork is 140dp on large screens and 110dp otherwise.
    androidx.compose.foundation.Image(
        painter = androidx.compose.ui.res.painterResource(
            id = com.meltalio.core.R.drawable.leaderboard_spot_holders
        ),
        contentDescription = null,
        modifier = Modifier.size(if (isLargeScreen) 140.dp else 110.dp)
    )
    Spacer(Modifier.height(5.dp))
    // For the top-1 user, the two-line wording is used only on large screens that are neither
    // fully nor half opened. Every other case gets the narrower three-line version.
    val titleText = if (isMainUserTop1ForDisplay) {
        if (isLargeScreen && !isFullyOpened && !isHalfOpened) {
            "Don’t let anyone catch you—keep\nreading to hold your #1 spot! 🏆"
        } else {
            "Don’t let anyone catch\nyou—keep reading to hold\nyour #1 spot! 🏆"
        }
    } else {
        // For users who are not top 1, only screen size chooses between the two- and three-line
        // layouts.
        if (isLargeScreen) {
            "You're just one step away from\nthe next leaderboard spot!"
        } else {
            "You're just one step\naway from the next\nleaderboard spot!"
        }
    }
    Text(
        text = titleText,
        color = Color.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.height(10.dp))
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(com.meltalio.core.R.color.LetsGoButton_color),
        contentColor = Color.White
    )
    // The button has a fixed 35dp height with zero content padding, so the label keeps its full
    // height inside the 18dp-rounded pill.
    Button(
        onClick = onLetsGoClick,
        colors = colors,
        modifier = Modifier
            .fillMaxWidth(buttonWidthFraction)
            .height(35.dp),
        shape = RoundedCornerShape(18.dp),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The label is 18sp on large screens and 16sp otherwise, paired with the taller artwork on
        // large screens.
        Text(
            text = stringResource(com.meltalio.core.R.string.LetsGo),
            fontSize = if (isLargeScreen) 18.sp else 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
