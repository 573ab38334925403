/*
 * Draws one clickable image card for a match-the-followings question, loading its picture from
 * assets and sizing it from the caller's width and height, the screen configuration and the mode
 * flag. The card's width, height and padding come from branching on orientation, a 600 dp
 * large-screen test, a 750 dp small-screen test and the total number of matches across the
 * question's choices. A tap reaches onCardClick only when isSelected enables the click and
 * matchTheFollowing is true. A matched card gets an overlay, and in matching mode it also shows
 * correctImageId and a check icon.
 */
package LanmeNex

import LorvaLin.Question
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.matchthefollowingscore.R

/**
 * width and height are read as dp values, and imagePath is the value handed back through
 * onCardClick.
 */
@Composable
fun MatchTheFollowingsImageCard(
    imagePath: String,
    mPath: String,
    shuffledChoicePath: String,
    question: Question,
    backgroundColor: Color,
    onCardClick: (String?) -> Unit,
    correctImageId: String?,
    isMatched: Boolean,
    isSelected: Boolean,
    width: Int,
    height: Int,
    matchTheFollowing: Boolean
) {
    val context = LocalContext.current
    // remember is keyed on imagePath, mPath and matchTheFollowing, so the bitmap is reloaded
    // whenever any of them changes for this call site.
    val bitmap = remember(imagePath, mPath, matchTheFollowing) {
        // The loader's result is nullable, and a null result means no image is drawn further down.
        MatchTheFollowingsLoadImageFromAssets(context, imagePath, mPath, matchTheFollowing)?.asImageBitmap()
    }
    // Configuration is read again on each recomposition and is not remembered.
    val configuration = context.resources.configuration
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    val orientation = configuration.orientation
    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
    // Both dimensions must exceed 600 dp, so a phone at 800 by 480 dp is not large.
    val isLargeScreen = screenWidthDp > 600 && screenHeightDp > 600
    // charCount counts every match of every choice, not characters; a count of exactly 4 selects
    // the tighter portrait heights.
    val filteredChoices = question.choices.flatMap { it.matches }
    val charCount = filteredChoices.size
    // Only the height is tested here, so a screen 750 dp tall or less counts as small.
    val isSmallScreen = screenHeightDp.dp <= 750.dp

    // In landscape the width is a fraction of the shorter side. For example, width 300 and height
    // 600 on a screen that is not large, outside matching mode, gives 300 / 4 * 0.65 = 48.75 dp.
    // Any other orientation keeps width unchanged.
    val calculatedWidth = if (isLandscape) {
        if (!matchTheFollowing) {
            if (isLargeScreen) {
                (minOf(width.dp, height.dp)) / 3f * 0.80f
            } else {
                (minOf(width.dp, height.dp)) / 4f * 0.65f
            }
        } else {
            if (isLargeScreen) {
                (minOf(width.dp, height.dp)) / 3f * 0.80f
            } else {
                (minOf(width.dp, height.dp)) / 3.5f * 0.65f
            }
        }
    } else {
        width.dp
    }

    // Heights follow the same shorter-side rule. For example, a large landscape screen with a 300
    // dp shorter side gives 300 / 3 * 0.8 = 80 dp.
    val calculatedHeight = if (isLandscape) {
        if (!matchTheFollowing) {
            if (isLargeScreen) {
                (minOf(width.dp, height.dp)) / 3f * 0.80f
            } else {
                (minOf(width.dp, height.dp)) / 5.5f * 0.70f
            }
        } else {
            if (isLargeScreen) {
                (minOf(width.dp, height.dp)) / 3f * 0.80f
            } else {
                (minOf(width.dp, height.dp)) / 4f * 0.70f
            }
        }
    } else if (isPortrait) {
        if (isLargeScreen) {
            // With a 300 dp shorter side, charCount 4 gives about 34.9 dp, while any other count
            // gives 48.75 dp.
            if (charCount == 4) (minOf(width.dp, height.dp)) / 4.30f * 0.5f else (minOf(width.dp, height.dp)) / 4f * 0.65f
        } else {
            // charCount 4 is tested before isSmallScreen, so it wins on short screens.
            if (charCount == 4) {
                (minOf(width.dp, height.dp)) / 5.3f * 0.5f
            } else if (isSmallScreen) {
                ((minOf(width.dp, height.dp)) / 4f) * 0.5f
            } else {
                ((minOf(width.dp, height.dp)) / 4f) * 0.55f
            }
        }
    } else {
        // This branch covers orientations that are neither landscape nor portrait.
        if (charCount == 4) {
            (minOf(width.dp, height.dp)) / 5f * 0.45f
        } else {
            (minOf(width.dp, height.dp)) / 5.5f * 0.65f
        }
    }

    // This font is used only for the matched ID label.
    val fontFamily = FontFamily(Font(R.font.va_grounded_bt))

    // The padding is applied before width and height, so the card's footprint is the calculated
    // size plus twice this padding.
    val cardPadding = if (!matchTheFollowing) {
        if (isLargeScreen) 16.dp else if (isSmallScreen) 8.dp else 12.dp
    } else {
        if (isLargeScreen) 16.dp else 8.dp
    }

    // The source is remembered so the same instance survives recompositions, and indication is
    // null, so no ripple is shown.
    val interactionSource = remember { MutableInteractionSource() }

    val onClick: () -> Unit = {
        if (matchTheFollowing) { // Only call onCardClick if the flag is true
            onCardClick(imagePath)
        }
    }

    // Because enabled is isSelected, an unselected card ignores taps before onClick ever checks
    // matchTheFollowing.
    Card(
        modifier = Modifier
            .padding(cardPadding)
            .width(calculatedWidth) // Apply calculated width
            .height(calculatedHeight) // Apply calculated height
            .clickable(
                indication = null, // Disable the default indication
                interactionSource = interactionSource,
                onClick = onClick,
                enabled = isSelected
            ),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = backgroundColor,
        elevation = 4.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The overlay is drawn before the image, so the image covers it apart from the image's
            // own padding.
            if (isMatched) {
                // Overlay to show matched state
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (!matchTheFollowing) Color.White else Color.LightGray.copy(alpha = 0.3f))
                )
            }
            // When bitmap is null, only the background and any overlay remain visible.
            bitmap?.let {
                Image(
                    bitmap = it,
                    contentDescription = "Choice Image",
                    modifier = Modifier
                        .padding(if (isLargeScreen) 10.dp else 5.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Display correct matching image ID and checkmark
            if (matchTheFollowing && isMatched && correctImageId != null) {
                // The end padding follows isLargeScreen, but the bottom padding tests only
                // screenHeightDp > 600.
                Text(
                    text = correctImageId,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = if (isLargeScreen) 20.dp else 13.dp,
                            bottom = if (screenHeightDp > 600) 20.dp else 13.dp
                        ),
                    color = Color.White,
                    fontSize = if (isLargeScreen) 30.sp else 22.sp,
                    fontFamily = fontFamily
                )
                // The check icon sits at the top start, opposite the ID label in the bottom end
                // corner.
                Image(
                    painter = painterResource(R.drawable.baseline_check_24),
                    contentDescription = "Check Icon",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(if (isLargeScreen) 20.dp else 10.dp)
                        .size(if (isLargeScreen) 40.dp else 25.dp)
                )
            }
        }
    }
}
