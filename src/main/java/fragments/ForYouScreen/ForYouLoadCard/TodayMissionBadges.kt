/*
 * Renders a black, rounded two-column card: on the left a tappable book thumbnail, and on the
 * right the next upcoming badge, an animated progress bar, a remaining-books message and a button.
 * All content comes from the parameters. The composable reports back only through
 * onBookImageLoaded, after the thumbnail loads, and onLetsGoClick. The caller decides when the
 * loading overlay shows by passing a loadingBookId that matches the shown book. Screen width and
 * height, orientation and foldable posture set the card height, the column weights and the widths
 * of the progress bar and button.
 */
package fragments.ForYouScreen.ForYouLoadCard

import SelneVio.SelneVio
import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import model.Badge
import gardevan.skc.com.backend.model.Book
import utils.FoldableState
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState

/**
 * badges and currentBadge are read only as keys for the remembered badge list. The badge circle
 * shows just the first entry of upcomingBadges. progress is animated before it is drawn, and
 * remainingBooks is inserted into the message as given.
 */
@Composable
fun TodayMissionBadges(
    randomBook: Book?,
    loadingBookId: String?,
    badges: List<Badge>,
    upcomingBadges: List<Badge>,
    currentBadge: Badge?,
    remainingBooks: Int,
    progress: Float,
    onLetsGoClick: () -> Unit,
    onBookImageLoaded: (String) -> Unit
) {
    // The context is captured during composition because the click handler and the Glide load run
    // in ordinary lambdas, where composition locals cannot be read.
    val context = LocalContext.current

    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Both dimensions must exceed 600dp. An 800x1280dp tablet counts as large in either
    // orientation, while a phone at 411x891dp does not, even when turned to 891x411dp.
    val isLargeScreen = screenWidth > 600.dp && screenHeight > 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Only FULLY_OPENED and HALF_OPENED are compared here. Any other posture falls through to the
    // screen-size rules.
    val foldableState = rememberFoldableState()
    val isFullyOpenedFoldable = foldableState == FoldableState.FULLY_OPENED
    val isHalfOpenedFoldable = foldableState == FoldableState.HALF_OPENED

    // Worked cases: a fully opened foldable in landscape gets 0.7. A fully opened foldable in
    // portrait is not matched here and falls to the inner when, giving 0.4 if large and 0.7 if
    // not. A half-opened foldable gets 0.7 in landscape and 0.4 in portrait. A large landscape
    // screen gets 0.45.
    val buttonWidthFraction = when {
        // ⭐ Foldable phone → Make button wider
        isFullyOpenedFoldable && isLandscape -> 0.7f
        isHalfOpenedFoldable -> {
            if (isLandscape) 0.7f else 0.4f
        }
        else -> {
            when {
                // ⭐ Tablet
                isLargeScreen && isLandscape -> 0.45f

                // ⭐ Smartphone Portrait
                !isLargeScreen -> 0.7f

                // ⭐ Default tablet portrait
                else -> 0.4f
            }
        }
    }



    // The top padding is 0dp only on a large screen in portrait and 5dp otherwise. The clip comes
    // after the horizontal padding, so the 12dp rounded corners apply to the inset area that holds
    // the black row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding( top =  if(isLargeScreen && !isLandscape) 0.dp else 5.dp,)
            .height(

                when {
                    // Heights are 290dp for large landscape, 250dp for large portrait and 230dp
                    // for everything else, foldables included.
                    isLargeScreen && isLandscape -> 290.dp  // Landscape
                    isLargeScreen -> 250.dp                 // Tablet portrait
                    else -> 230.dp                          // Mobile
                }
            )
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {

        // The two weights below are relative to each other. On a phone, 0.45 and 0.6 split the row
        // into about 43% and 57%. On a large screen, 0.5 and 0.5 split it evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            /** ---------- LEFT SIDE (BOOK IMAGE) ---------- **/
            Box(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.45f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // An aspect ratio of 0.65 makes the card taller than it is wide, inside 10dp of
                // padding, so its size follows the row height.
                Card(
                    modifier = Modifier
                        .padding(10.dp)
                        .aspectRatio(0.65f)
                        .clip(RoundedCornerShape(12.dp))
                        .border(2.dp, Color.White, RoundedCornerShape(12.dp)),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

                        // With no book, the white card stays empty and has no click target.
                        randomBook?.let { book ->
                            val iv = remember {
                                MutableInteractionSource()
                            }

                            // factory builds the ImageView once. update runs after that and again
                            // whenever the state it reads changes, which starts a new load of
                            // BookThumbnails/<book_id>.jpeg from Firebase Storage.
                            AndroidView(
                                factory = { ctx ->
                                    ImageView(ctx).apply {
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(interactionSource = iv, indication = null) {
                                        // Opening the details uses the captured context rather
                                        // than the ImageView's own.
                                        book.let { openBookDetails(it, context) }
                                    },
                                update = { imageView ->
                                    val storageRef = FirebaseStorage.getInstance()
                                        .getReference("BookThumbnails/${book.book_id}.jpeg")
                                    ComposeGlideUtil.loadImage(
                                        context = context,
                                        imageView = imageView,
                                        storageRef = storageRef
                                    ) {
                                        // The completion callback reports the loaded book's id and
                                        // is skipped when book_id is null.
                                        book.book_id?.let {
                                            onBookImageLoaded(it)
                                        }
                                    }
                                }
                            )
                        }
                        // Show ProgressBar only for Clicked Book
                        if (loadingBookId != null && loadingBookId == randomBook?.book_id) {
                            // The overlay shows whenever loadingBookId matches the displayed
                            // book's id; with no book and nothing loading the card stays clear.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.White.copy(alpha = 0.8f)),
                                contentAlignment = Alignment.Center
                            ) {
                                // Drawn centered on an 80% opaque white layer that covers the
                                // whole thumbnail.
                                SelneVio()
                            }
                        }
                    }
                }
            }

            /** ---------- RIGHT SIDE (BADGES + TEXT + BUTTON) ---------- **/
            Column(
                modifier = Modifier
                    .weight(if (isLargeScreen) 0.5f else 0.6f)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                /** Badge Box **/
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .clip(CircleShape)
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    // Show the next upcoming badge
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // take(1) gives an empty or one-element list, so an empty upcomingBadges
                        // leaves the black circle blank. The result is recomputed only when badges
                        // or currentBadge change.
                        val mybadge = remember(badges, currentBadge) {
                            upcomingBadges.take(1)
                        }
                        mybadge.forEach { badge ->
                            TodayMissionBadgeLoadCard(badge)
                        }
                    }

                }

                // The gap under the badge circle is 12dp on large screens and 6dp elsewhere.
                Spacer(modifier = Modifier.height( if (isLargeScreen) 12.dp else 6.dp ))
                /** Progress **/
                val animatedProgress by animateFloatAsState(
                    targetValue = progress,
                    animationSpec = tween(1200, easing = FastOutSlowInEasing),
                    label = "badgeProgress"
                )
                // Worked cases: a fully opened foldable gets 0.7 in either orientation. A
                // half-opened foldable gets 0.7 in landscape, but in portrait it gets 0.5 if the
                // screen is large and 0.7 if not. Any other large screen gets 0.5.
                LinearProgressIndicators(progress = animatedProgress,
                    modifier = Modifier.fillMaxWidth(
                        when {
                            isFullyOpenedFoldable -> 0.7f  // Make progress wide inside foldable
                            isHalfOpenedFoldable && isLandscape -> 0.7f
                            isLargeScreen -> 0.5f          // Tablet
                            else -> 0.7f                   // Mobile
                        }
                    )
                )
                Spacer(modifier = Modifier.height(if (isLargeScreen) 18.dp else 14.dp))
                /** Text **/
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The count is inserted unchanged, so 3 reads "You are only 3 books". The next
                    // Text continues the sentence on its own centered line.
                    Text(
                        text = "You are only $remainingBooks books",
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = "away from your next badge",
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }

                // This matches the spacer above the message, so the text sits between the progress
                // bar and the button with equal gaps.
                Spacer(modifier = Modifier.height(if (isLargeScreen) 18.dp else 14.dp))

                /** Button **/
                Button(
                    onClick = onLetsGoClick,
                    modifier = Modifier
                        .fillMaxWidth(
                            buttonWidthFraction
                        )
                        .height(35.dp),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.LetsGoButton_color),
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                ) {
                    // The enclosing button uses zero content padding, so the 16sp or 18sp label
                    // has the full 35dp height and the computed width fraction to itself.
                    Text(
                        text = stringResource(R.string.LetsGo),
                        fontSize = if (isLargeScreen) 18.sp else 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

        }
    }
}
