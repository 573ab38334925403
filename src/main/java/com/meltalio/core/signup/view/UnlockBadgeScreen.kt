/*
 * Draws a full-screen gradient page that tells the reader how many books are left before a badge
 * unlocks. It shows an illustration, an animated progress bar and a button that calls onContinue.
 * rememberUiScale supplies every scaled size and the device checks that choose between two
 * layouts: a vertical stack for tablets, foldables and portrait phones, or a two-column row for
 * landscape phones. Each layout keeps its own progress state, which starts at 0 and, 300 ms after
 * it enters composition, gets a fixed target of 0.5 that does not come from the book counts. The
 * book counts feed only the remaining-count text.
 */
package com.meltalio.core.signup.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import kotlinx.coroutines.delay
import model.ButtonLabel
import model.OutlinedButtonLabel
import model.PointerButtonContainer
import model.primaryButtonModifier
import model.rememberUiScale

/**
 * The defaults booksRead = 0 and booksRequired = 1 give a remaining count of 1. onContinue is
 * passed straight to the button in both layouts and is the only way this screen reports back to
 * its caller.
 */
@Composable
fun UnlockBadgeScreen(
    booksRead: Int = 0,
    booksRequired: Int = 1,
    onContinue: () -> Unit
) {
    // The scale object is read on every recomposition and drives font sizes, spacing, image and
    // button sizes, and the layout branch below.
    val scale = rememberUiScale()

    // The background is applied before windowInsetsPadding, so the gradient fills the area behind
    // the system bars while the content is inset. The gradient offsets are in pixels: the ramp
    // runs from (100, 500) to (1000, 2500). On a smaller window only part of it shows, and points
    // beyond the ends take the end colours.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorResource(R.color.gradientTop),
                        colorResource(R.color.gradientMiddle),
                        colorResource(R.color.gradientBottom)
                    ),
                    start = Offset(100f, 500f),
                    end = Offset(1000f, 2500f)
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(
                if (scale.isLandscape()) {
                    // In landscape only 16 dp of side padding is added, so the full inset height
                    // is left for content.
                    PaddingValues(start = 16.dp, end = 16.dp)
                } else {
                    // This single-value form applies contentSpacing to all four sides.
                    PaddingValues(scale.contentSpacing)
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Examples of the branch choice: a landscape tablet still takes the vertical stack, and a
        // portrait phone does too. Only a device that is both landscape and not a tablet or
        // foldable reaches the Row branch.
        if (scale.isTabletOrFoldable() || !scale.isLandscape()) {
            // Portrait (Phone) OR Large Screen (Tablet/Foldable) -> Vertical Stack
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // A fixed top gap comes before the title. The middle column's weight takes up all
                // leftover height, so SpaceBetween has no free space to spread.
                Spacer(modifier = Modifier.height(scale.contentSpacing))

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The title is split into two Text calls, so the line break falls at a fixed
                    // point. The landscape branch uses one Text with a newline instead.
                    Text(
                        text = "So close! Your first badge",
                        color = Color.White,
                        fontSize = scale.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "is a step away.",
                        color = Color.White,
                        fontSize = scale.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                // weight(1f) lets this column absorb the remaining height between the title and
                // the button. That keeps the title at the top and the button at the bottom, with
                // the image, bar and text centred between them.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Image & Progress Bar
                    Image(
                        painter = painterResource(R.drawable.motivate_and_encourage),
                        contentDescription = "Reading Badge",
                        modifier = Modifier
                            .size(if (scale.isTabletOrFoldable()) scale.heroImageHeight else scale.avatarSize * 2)
                            .aspectRatio(1f),
                        contentScale = ContentScale.Fit
                    )

                    // A fixed 24 dp gap separates the image from the bar, while the other gaps
                    // here come from scale.
                    Spacer(modifier = Modifier.height(24.dp))

                    // Progress bar
                    val progress = remember { mutableFloatStateOf(0f) }
                    // The value animates toward progress.floatValue over 1500 ms with
                    // FastOutSlowIn easing. It restarts from its current value whenever the target
                    // changes. The label is only for animation tooling.
                    val animatedProgress by animateFloatAsState(
                        targetValue = progress.floatValue,
                        animationSpec = tween(1500, easing = FastOutSlowInEasing),
                        label = "badgeProgress"
                    )

                    // With a Unit key this runs once while this branch stays in composition. The
                    // two branches remember separate states, so moving from one layout to the
                    // other starts the bar again from 0.
                    LaunchedEffect(Unit) {
                        // The delay means the first frames show an empty bar, and the fill then
                        // animates from 0.
                        delay(300)
                        val target = 0.5f
                        // coerceIn keeps the target within 0 to 1. A value of 0.5 passes through
                        // unchanged, so the bar settles at half.
                        progress.floatValue = target.coerceIn(0f, 1f)
                    }

                    // Progress is passed as a lambda, so the indicator reads the animated value
                    // itself. The clip comes before the background, which keeps the 30% white
                    // backing inside the rounded shape under the 40% white track.
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(10.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color.White.copy(alpha = 0.3f)),
                        color = colorResource(R.color.orangeAccent),
                        trackColor = Color.White.copy(alpha = 0.4f)
                    )

                    // buttonHeight is used as the vertical gap, so the spacing grows with the
                    // scaled button size.
                    Spacer(modifier = Modifier.height(scale.buttonHeight))

                    // remaining is not clamped. For example, booksRead 2 and booksRequired 1 shows
                    // "Finish -1 more book". The word "book" stays singular for every count.
                    val remaining = booksRequired - booksRead
                    Text(
                        text = "Finish $remaining more book to unlock it!",
                        modifier = Modifier.padding(bottom = scale.contentSpacing),
                        color = Color.White,
                        fontSize = scale.subtitleFontSize,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }

                // A fixed gap of contentSpacing keeps the centred middle block away from the
                // button area.
                Spacer(modifier = Modifier.height(scale.contentSpacing))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // primaryButtonModifier(scale) sets the container's size. The Button fills it
                    // with fillMaxSize, so its size comes from that modifier.
                    PointerButtonContainer(
                        uiScale = scale,
                        modifier = primaryButtonModifier(scale)
                    ) {
                        // The border uses the same colour as the container, and zero content
                        // padding gives the label the full button area.
                        Button(
                            onClick = onContinue,
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(24.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.redPrimary)
                            ),
                            border = BorderStroke(2.dp, colorResource(R.color.redPrimary)),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // This layout shows OutlinedButtonLabel, while the landscape branch
                            // shows ButtonLabel.
                            OutlinedButtonLabel(scale=scale)
                        }
                    }
                }
            }
        } else {
            // Landscape (Non-Tablet Phone) -> Left/Right Split
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = scale.contentSpacing, vertical = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Left: Image & Bar
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = scale.contentSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Same image sizing as the stacked layout; aspectRatio(1f) keeps it square.
                    Image(
                        painter = painterResource(R.drawable.motivate_and_encourage),
                        contentDescription = "Reading Badge",
                        modifier = Modifier
                            .size(if (scale.isTabletOrFoldable()) scale.heroImageHeight else scale.avatarSize * 2)
                            .aspectRatio(1f),
                        contentScale = ContentScale.Fit
                    )

                    // This gap is smaller than the 24 dp used in the stacked layout.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Progress bar
                    val progress = remember { mutableFloatStateOf(0f) }
                    // This state is separate from the stacked layout's. Its distinct label only
                    // tells the two animations apart in tooling.
                    val animatedProgress by animateFloatAsState(
                        targetValue = progress.floatValue,
                        animationSpec = tween(1500, easing = FastOutSlowInEasing),
                        label = "badgeProgressLandscape"
                    )

                    // Same once-per-entry timing as the stacked layout: after 300 ms the target is
                    // set to 0.5.
                    LaunchedEffect(Unit) {
                        delay(300)
                        val target = 0.5f
                        progress.floatValue = target.coerceIn(0f, 1f)
                    }

                    // The bar is 8 dp tall here, compared with 10 dp in the stacked layout; the
                    // colours and clipping are the same.
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .height(8.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color.White.copy(alpha = 0.3f)),
                        color = colorResource(R.color.orangeAccent),
                        trackColor = Color.White.copy(alpha = 0.4f)
                    )
                }

                // Right: Text & Button
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = scale.contentSpacing),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // A single Text with an embedded newline gives the same two title lines as the
                    // stacked layout.
                    Text(
                        text = "So close! Your first badge\nis a step away.",
                        color = Color.White,
                        fontSize = scale.titleFontSize, // scaled
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // headerSubtitleSpacing separates the title from the count, in place of the
                    // buttonHeight gap used in the stacked layout.
                    Spacer(modifier = Modifier.height(scale.headerSubtitleSpacing))

                    // This is the same unclamped subtraction as the stacked layout, for example 1
                    // - 0 = 1 with the defaults.
                    val remaining = booksRequired - booksRead
                    Text(
                        text = "Finish $remaining more book to unlock it!",
                        color = Color.White,
                        fontSize = scale.subtitleFontSize, // scaled
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )

                    // A contentSpacing gap separates the count text from the button below.
                    Spacer(modifier = Modifier.height(scale.contentSpacing))

                    // The same size-giving container is used as in the stacked layout, so the
                    // button keeps the scaled size in both branches.
                    PointerButtonContainer(
                        uiScale = scale,
                        modifier = primaryButtonModifier(scale)
                    ) {
                        // A 50 dp corner radius is capped at half the shorter side, so buttons up
                        // to 100 dp tall become pills. Unlike the stacked layout, no border is
                        // set.
                        Button(
                            onClick = onContinue,
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(50.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.redPrimary)),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // ButtonLabel is used here instead of OutlinedButtonLabel.
                            ButtonLabel(scale=scale)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both previews pass the same arguments and set no device or orientation. The layout they show
 * depends only on what rememberUiScale reports for the preview window.
 */
@Preview
@Composable
fun PreviewUnlockBadgePortrait() {
    UnlockBadgeScreen(booksRead = 0, booksRequired = 1, onContinue = {})
}

/**
 * Despite its name, nothing here forces landscape. The branch is chosen by the scale checks, just
 * as in the other preview.
 */
@Preview
@Composable
fun PreviewUnlockBadgeLandscape() {
    UnlockBadgeScreen(booksRead = 0, booksRequired = 1, onContinue = {})
}
