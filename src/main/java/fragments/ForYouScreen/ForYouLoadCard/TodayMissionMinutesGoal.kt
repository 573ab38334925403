/*
 * Renders a daily reading-goal card: a tappable book cover on the left and, on the right, the goal
 * as hours and minutes, an animated progress bar, a remaining-time message and a button. The
 * caller supplies every value. totalMinutes is split into the two goal figures, readingSeconds is
 * turned into the message text by formatReadingTime, and dailyProgress is clamped and animated
 * into the bar. Comparing loadingBookId with the book's id decides whether a spinner overlay
 * covers the cover, and a finished cover load reports the book id back through onBookImageLoaded.
 * Heights, widths and font sizes are picked from screen size, orientation, foldable state and
 * expandedCard.
 */
package fragments.ForYouScreen.ForYouLoadCard

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouSections.LinearProgressIndicators
import fragments.ForYouScreen.ForYouSections.openBookDetails
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState

/**
 * Apart from the progress animation and the remembered click handling, the card holds no state of
 * its own. The two callbacks pass the button tap and a finished cover load up to the caller. The
 * goal figures come from totalMinutes while the message comes from readingSeconds, so the two can
 * show different amounts.
 */
@Composable
fun TodayMissionMinutesGoal(
    readingSeconds: Long,
    totalMinutes: Int,
    spare: Int,
    book: Book?,
    dailyProgress: Float,
    loadingBookId: String?,
    onLetsGoClick: () -> Unit,
    onBookImageLoaded: (String) -> Unit,
    expandedCard: Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Both dimensions must exceed 600dp, so an 800x500dp screen counts as not large.
    val isLargeScreen = screenWidth > 600.dp && screenHeight > 600.dp
    val isLandscape = configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    // Integer division and remainder split the goal, so a totalMinutes of 135 shows 2 hours and 15
    // minutes.
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60
    val readingTime = formatReadingTime(readingSeconds)
    // The target is clamped first, so a dailyProgress of 1.3 animates to a full bar. Each new
    // target makes the bar glide from its current value over 1.5 seconds.
    val progress by androidx.compose.animation.core.animateFloatAsState(
        targetValue = dailyProgress.coerceIn(0f, 1f),
        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = 1500,
            easing = androidx.compose.animation.core.FastOutSlowInEasing
        ),
        label = "dailyGoalProgress"
    )
    val foldableState: FoldableState = rememberFoldableState()
    // Any foldable state other than these two leaves both flags false, and the layout then falls
    // back to the screen-size rules.
    val isFullyOpened = foldableState == FoldableState.FULLY_OPENED
    val isHalfOpened = foldableState == FoldableState.HALF_OPENED

    // Large screens get 290dp in landscape and 250dp in portrait. Small screens get 250dp only in
    // landscape with expandedCard set, and 230dp otherwise.
    val cardHeight = if (isLargeScreen) { if (isLandscape) 290 else 250 }
    else { if (isLandscape){ if (expandedCard) 250 else 230 } else 230 }
    // The top padding is applied outside the fixed height, while the clip comes after the
    // horizontal padding. The rounded corners therefore sit on the inset content rather than on
    // the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = if (isLargeScreen && !isLandscape) 0.dp else 5.dp)
            .height(if(expandedCard==false && isLandscape && isLargeScreen==false){230.dp}else{cardHeight.dp})
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(12.dp)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights are relative, so on small screens 0.45 against the right pane's 0.6 gives
            // the cover about 43% of the row. Large screens split the row evenly.
            Box(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.45f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // An aspect ratio of 0.65 makes the cover's width 65% of its height, giving a
                // portrait book shape inside the padded pane.
                Card(
                    modifier = Modifier
                        .padding(10.dp)
                        .aspectRatio(0.65f)
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            width = 2.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    )
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // With a null book, no image or click target is created and only the white
                        // card container shows.
                        book?.let { bookData ->
                            // Book Image with click handler
                            val interactionSource = remember { MutableInteractionSource() }
                            // The handler is remembered per book and context, so the lambda passed
                            // to clickable stays the same object across recompositions until one
                            // of those changes.
                            val onClickAction = remember(book, context) {
                                {
                                    if (book != null) {
                                        openBookDetails(book, context)
                                    }
                                }
                            }

                            // Setting indication to null means a tap on the cover opens the
                            // details without any ripple or press highlight.
                            val clickableModifier = Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onClickAction
                                )

                            // The factory builds the ImageView with center-crop scaling. The
                            // update block builds the storage path from book_id and hands the load
                            // to ComposeGlideUtil.
                            AndroidView(
                                factory = { ctx ->
                                    ImageView(ctx).apply {
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                },
                                modifier = clickableModifier,
                                update = { imageView ->
                                    val storageRef = FirebaseStorage.getInstance().getReference(
                                        "BookThumbnails/${bookData.book_id}.jpeg"
                                    )
                                    ComposeGlideUtil.loadImage(
                                        context = context,
                                        imageView = imageView,
                                        storageRef = storageRef,
                                        onImageLoaded = {
                                            bookData.book_id?.let { bookId ->
                                                onBookImageLoaded(bookId)
                                            }
                                        }
                                    )
                                }
                            )
                        }

                        // Shown only while this book's image is loading; with no book and nothing
                        // loading the card stays clear.
                        if (loadingBookId != null && loadingBookId == book?.book_id) {
                            // Drawn after the image in the same Box, so the translucent white
                            // layer and spinner sit on top of the cover.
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
            // Holds the goal details. On small screens it takes the larger share of the row.
            Box(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.6f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Target Icon
                    Box(
                        modifier = Modifier
                            .size(
                                if (isLargeScreen) { if (isLandscape) 60.dp else 50.dp
                                } else 45.dp
                            )
                            .clip(CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(R.drawable.target),
                            contentDescription = "Mission Goal",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 4.dp)
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The number is shown unpadded, so a goal of 5 minutes shows "5"
                            // rather than "05".
                            Text(
                                text = hours.toString(),
                                color = colorResource(R.color.colorPrimary),
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = stringResource(R.string.Hours),
                                color = Color.White,
                                fontSize = 11.sp
                            )
                        }

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = minutes.toString(),
                                color = colorResource(R.color.colorPrimary),
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = stringResource(R.string.Minutes),
                                color = Color.White,
                                fontSize = 11.sp
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Linear Progress Indicators
                    LinearProgressIndicators(progress, modifier = Modifier.fillMaxWidth(
                        if (isFullyOpened && isLandscape){
                        0.8f
                    } else if (isLargeScreen){
                        0.5f
                    }
                    else{
                        0.7f
                    }))

                    Spacer(modifier = Modifier.height(12.dp))
                    // The text is built inline in English rather than from a string resource. With
                    // 90 reading seconds it reads "You are just 1m 30s" with "away from today's
                    // goal!" on a second line.
                    Text(
                        text = "You are just $readingTime\n away from today's goal!",
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    Button(
                        onClick = onLetsGoClick,
                        modifier = Modifier
                            .fillMaxWidth(
                                if (isFullyOpened && isLandscape) 0.8f
                                else if (isHalfOpened) { if (!isLandscape) 0.5f else 0.7f
                                } else if (isLargeScreen && isLandscape) 0.45f
                                else if (isLargeScreen) 0.4f
                                else 0.7f
                            )
                            .height(35.dp),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.LetsGoButton_color),
                            contentColor = Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.LetsGo),
                            fontSize = if (isLargeScreen) 18.sp
                            else 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Formats reading time in seconds to a readable string
 * Examples:
 * - 45 seconds -> "45 sec"
 * - 60 seconds -> "1 m"
 * - 90 seconds -> "1m 30s"
 * - 3600 seconds -> "1h 0m"
 * - 5400 seconds -> "1h 30m"
 * - 7260 seconds -> "2h 1m"
 */
fun formatReadingTime(seconds: Long): String {
    // Zero and negative inputs both return "0 min", whose unit differs from the "sec" used for
    // inputs under a minute.
    if (seconds <= 0) return "0 min"

    // These are computed independently. For example, 7265 seconds gives 2 hours, 1 minute and 5
    // seconds.
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60

    return when {
        // The hours branch drops seconds and always prints minutes, so 7265 seconds shows "2h 1m".
        hours > 0 -> {
            // Show hours and minutes only
            "${hours}h ${minutes}m"
        }
        // For under an hour, 125 seconds shows "2m 5s", while a whole 120 seconds falls to the
        // spaced "2 m" form.
        minutes > 0 -> {
            // Show minutes, and seconds when nonzero
            if (remainingSeconds > 0) "${minutes}m ${remainingSeconds}s" else "$minutes m"
        }
        else -> {
            // Show seconds only if less than a minute
            "$remainingSeconds sec"
        }
    }

}
