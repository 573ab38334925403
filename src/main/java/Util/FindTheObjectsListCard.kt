/*
 * Renders one answer option of a find-the-objects question as a tappable image card, sized from
 * the screen and the number of choices. The composable reads the screen size, orientation and
 * bottom insets, picks a base size for the current case, and derives the card's height and width
 * from it. Selection state comes from the view model, and a tap reports the option id to the
 * caller and then toggles the selection in the view model. A selected card is tinted and bordered
 * in the correct or incorrect color and shows a check or cross icon above it.
 */
package Util

import Model.FindTheObjectsOption
import Model.FindTheObjectsQuestion
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGestures
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.meltalio.findtheobjects.R
import kotlin.comparisons.maxOf
import kotlin.comparisons.minOf

/**
 * isCorrect describes this option's correctness, and the selection itself is read from the view
 * model, so both must agree for the colors and icon to make sense; user is only used for its
 * number of choices.
 */
@Composable
fun FindTheObjectsListCard(
    imagePath: String,
    user: FindTheObjectsQuestion,
    option:FindTheObjectsOption,
    FindTheObjectsViewModel: FindTheObjectsViewModel,
    onChoiceSelected: (String) -> Unit,
    isCorrect: Boolean,
    isDisabled: Boolean,
    value: Color
) {

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    // Orientation, together with the 600 dp width and height threshold used throughout, picks the
    // sizing branch below.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val context = LocalContext.current

    // Load and remember the bitmap
    val bitmap = remember(imagePath) {
        // Keyed on imagePath, so the asset is reloaded only when the path changes; a null result
        // leaves the card without its image layer.
        FindTheObjectsLoadImageFromAssets(context, imagePath)
    }

    // Check if this option is selected
    val isSelected = FindTheObjectsViewModel.isChoiceSelected(option)
    // Determine background color based on selection and correctness
    val backgroundColor = when {
        // The tint appears only while the option is selected, and isCorrect picks between the two
        // colors.
        isSelected && isCorrect -> colorResource(R.color.KnowYourColors_correct_color)
        isSelected && !isCorrect -> colorResource(R.color.KnowYourColors_incorrect_color)
        else -> Color.White  // Default background
    }

    // Check for navigation bar vs gesture navigation
    val navBarBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val systemGesturesBottomPadding = WindowInsets.systemGestures.asPaddingValues().calculateBottomPadding()
    // Gesture navigation is assumed when the gesture inset is larger than the navigation bar
    // inset, e.g. 32 dp of gesture inset against 0 dp of navigation bar gives true.
    val isGestureNavigation = systemGesturesBottomPadding > 0.dp &&
            navBarBottomPadding < systemGesturesBottomPadding

    val screenWidth = context.resources.displayMetrics.widthPixels
    val screenHeight = context.resources.displayMetrics.heightPixels
    val densityValue = LocalDensity.current.density
    // Raw pixels are turned into dp by dividing by the density, e.g. 1080 px at density 2.625
    // gives about 411 dp.
    val dpWidth = (screenWidth / densityValue).dp
    val dpHeight = (screenHeight / densityValue).dp

    val choicesCount = user.choices.size
    val baseSize: Dp
    val baseTextSize: Dp
    // This inner spacing is only subtracted in the two-choice case.
    val padding=if (screenHeightDp > 600 && screenWidthDp > 600) 20.dp else 10.dp

    // With two choices the size follows the screen height alone, e.g. portrait at 800 dp gives 800
    // × 0.41 − 20 = 308 dp.
    if (choicesCount == 2) {
        baseSize = if (isLandscape) {
            // In landscape mode: use proportional sizing with padding consideration
            (if (screenHeightDp > 600 && screenWidthDp > 600) dpHeight * 0.55f else dpHeight * 0.62f)- (padding * 2)
        } else {
            // In portrait mode
            dpHeight * 0.41f-padding*2
        }
        // Equal values make minDimension come out as baseSize.
        baseTextSize = baseSize
    } else {
        // Responsive adjustments for different screen sizes
        if (isGestureNavigation && isLandscape) {
            // Special sizing for gesture navigation in landscape
            baseSize = minOf(dpWidth, dpHeight) / 3.2f
            // Landscape with gesture navigation divides by 3.2 rather than 3, e.g. a 800 × 400 dp
            // screen gives 125 dp instead of about 133 dp.
            baseTextSize = maxOf(dpWidth, dpHeight) / 3.2f
        } else if (isLandscape) {
            // Regular landscape sizing
            baseSize = minOf(dpWidth, dpHeight) / 3
            // For example, a 800 × 400 dp screen gives baseSize about 133 dp and baseTextSize
            // about 267 dp.
            baseTextSize = maxOf(dpWidth, dpHeight) / 3
        } else {
            // Portrait mode with responsive sizing
            baseSize = if (screenHeightDp > 600 && screenWidthDp > 600) {
                // Tablet sizing - make cards bigger
                minOf(dpWidth, dpHeight) / 2.3f
            } else {
                // Phone sizing
                minOf(dpWidth, dpHeight) / 2.0f
            }
            // For example, a 400 × 800 dp phone gives baseSize 200 dp and baseTextSize 400 dp.
            baseTextSize = if (screenHeightDp > 600 && screenWidthDp > 600) {
                // Tablet sizing - make cards bigger
                maxOf(dpWidth, dpHeight) / 2.3f
            } else {
                // Phone sizing
                maxOf(dpWidth, dpHeight) / 2.0f
            }
        }
    }

    // In every branch baseTextSize is at least baseSize, because max/k is never below min/k, so
    // this resolves to baseSize.
    val minDimension = minOf(baseSize, baseTextSize) // Ensures the smallest dimension is used
    // Removes 40 dp of room, e.g. a 308 dp base gives a 268 dp card.
    val cardHeight = (minDimension - 40.dp)
    // The width is 95 percent of the reduced size, e.g. 268 dp becomes 254.6 dp.
    val cardWidth= (minDimension - 40.dp )*0.95f

    // The padding comes before width and height in the chain, so the card keeps its computed size
    // and the padding adds space around it.
    Box(
        modifier = Modifier
            .padding(
                if (screenHeightDp > 600 && screenWidthDp > 600) 16.dp else 8.dp
            ) // Bigger padding around cards for tablets
            .width(cardWidth)
            .height(cardHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered so the same source survives recomposition; with indication set to null, a tap
        // shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Card that carries the border (highlighted when selected)
        Card(
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        onChoiceSelected(option.id.toString())
                        // Only toggle the selection while the card is not disabled

                            if (!isDisabled) {
                                // When isDisabled is true the clickable itself is off, so neither
                                // the callback nor this toggle runs.
                                FindTheObjectsViewModel.toggleChoiceSelection(option)
                            }

                    },
                    enabled = !isDisabled
                )
                .border(
                    width = 2.dp,
                    color = when {
                        // Border colors follow the same rule as the background, so an unselected
                        // card shows no visible border.
                        isSelected && isCorrect -> colorResource(id = R.color.KnowYourColors_correct_color)
                        isSelected && !isCorrect -> colorResource(id = R.color.KnowYourColors_incorrect_color)
                        else -> Color.Transparent  // No border color for unselected
                    },
                    shape = RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 14.dp else 8.dp)
                ),
            shape = RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 14.dp else 8.dp),
            backgroundColor =  backgroundColor,
            elevation = 4.dp
        ) {
            // Fills the card so the image can stretch across its whole area.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Image Layer
                bitmap?.let {
                    // FillBounds stretches the bitmap to the card's shape without keeping its
                    // aspect ratio, inset by 10 dp or 5 dp.
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize() // Ensure it's constrained within the box
                            .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 10.dp else 5.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }

            }
        }
        // Check/Cross Icon - Positioned as overlay and only when selected
        if (isSelected) {
            // Drawn as a sibling of the Card inside the Box, so the negative offset can push it
            // above the card's top edge, and the zIndex keeps it on top of the card.
            Image(
                painter = painterResource(
                    id = if (isCorrect) R.drawable.rightcolor else R.drawable.delete
                ),
                contentDescription = if (isCorrect) "Correct Icon" else "Wrong Icon",
                modifier = Modifier
                    .size(if (screenHeightDp > 600 && screenWidthDp > 600) 60.dp else 24.dp) // Bigger icons for tablets
                    .align(Alignment.TopCenter) // Position at top center of the card
                    .offset(y = (-10).dp) // Position icon slightly above the card for visibility
                    .zIndex(1f)   // Ensure it's above other elements
            )
        }
    }
}
