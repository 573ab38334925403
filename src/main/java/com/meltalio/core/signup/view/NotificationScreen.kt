/*
 * Shows a signup screen that asks the user to turn on notifications and lays it out in one of two
 * ways. NotificationScreen reads one UiScale from rememberUiScale and passes it to BellAndTitle,
 * NotificationDetails and ActionButtons, so every size comes from that single source. The two
 * callbacks are passed unchanged to ActionButtons, where they become the "I'M IN" and "SKIP" click
 * handlers. No state is kept here. The two previews render the screen with no-op callbacks, one at
 * the default size and one on a device spec wider than it is tall.
 */
package com.meltalio.core.signup.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.meltalio.core.R
import model.PointerButtonContainer
import model.UiScale
import model.primaryButtonModifier
import model.rememberUiScale

/**
 * Composable screen for prompting users to enable push notifications.
 * Features an adaptive UI layout for landscape phones and other devices.
 *
 * @param onImInClicked Callback to enable notifications.
 * @param onSkipClicked Callback to skip notifications.
 */

@Composable
fun NotificationScreen(
    onImInClicked: () -> Unit,
    onSkipClicked: () -> Unit
) {
    // Read once per composition and shared by every child below, so the spacing, font and icon
    // sizes stay consistent across both layouts.
    val uiScale = rememberUiScale()

    // Both branches use this modifier. The background comes before the padding calls, so the
    // gradient fills the whole screen behind the system bars while the content is inset. The
    // gradient offsets are fixed pixel coordinates and are not scaled to the screen size.
    // Landscape gets only 16dp of horizontal padding, and every other case gets contentSpacing on
    // all sides.
    val rootModifier = Modifier
        .fillMaxSize()
        .background(
            Brush.linearGradient(
                colors = listOf(
                    colorResource(R.color.gradientTop),
                    colorResource(R.color.gradientMiddle),
                    colorResource(R.color.gradientBottom)
                ),
                start = Offset(100f, 500f),
                end = Offset(1000f, 2500f)
            )
        )
        .padding(WindowInsets.systemBars.asPaddingValues())
        .padding(if (uiScale.isLandscape()) PaddingValues(horizontal = 16.dp) else PaddingValues(uiScale.contentSpacing))

    // The side-by-side Row is used only for landscape screens that are not tablets or foldables. A
    // landscape tablet therefore falls through to the stacked Column below, the same as any
    // portrait device.
    if (uiScale.isLandscape() && !uiScale.isTabletOrFoldable()) {
        Row(
            modifier = rootModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image and the text column both use weight(1f), so they split the row width
            // evenly. Padding applied after height sits inside heroImageHeight, so the drawn image
            // is smaller than that height.
            Image(
                painter = painterResource(id = R.drawable.notification_image),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .height(uiScale.heroImageHeight)
                    .padding(uiScale.contentSpacing),
                contentScale = ContentScale.Fit
            )
            // The children have no weights, so they stack at their natural heights, and the Row
            // centres the whole stack vertically.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BellAndTitle(uiScale)
                Spacer(modifier = Modifier.height(uiScale.contentSpacing))
                NotificationDetails(uiScale)
                Spacer(modifier = Modifier.height(uiScale.contentSpacing))
                ActionButtons(uiScale, onImInClicked, onSkipClicked)
            }
        }
    } else {
        Column(
            modifier = rootModifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(uiScale.contentSpacing *1f))
            BellAndTitle(uiScale)
            Spacer(modifier = Modifier.height(uiScale.contentSpacing))
            // The weight(1f) Box takes all the height left after the title and the buttons. This
            // pushes ActionButtons to the bottom of the screen and centres the image and details
            // in the space between.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The bottom padding of twice contentSpacing separates the image from the
                    // details. Because it is applied after height, it comes out of heroImageHeight
                    // rather than adding to it.
                    Image(
                        painter = painterResource(id = R.drawable.notification_image),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(uiScale.heroImageHeight)
                            .padding(bottom = uiScale.contentSpacing * 2),
                        contentScale = ContentScale.Fit
                    )
                    NotificationDetails(uiScale)
                }
            }
            // This sits outside the weighted Box, so the buttons stay pinned below the flexible
            // middle area.
            ActionButtons(uiScale, onImInClicked, onSkipClicked)
        }
    }
}


/**
 * The bell size and its gap to the title are fixed at 48dp and 16dp. Only the title font size
 * follows uiScale.
 */
@Composable
fun BellAndTitle(uiScale: UiScale) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.drawable.bell),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Stay in the loop!",
            color = Color.White,
            fontSize = uiScale.titleFontSize,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Lists two features as icon-and-text rows. Start alignment keeps the rows left-aligned with each
 * other, while the parent centres this column as a block.
 */
@Composable
fun NotificationDetails(uiScale: UiScale) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(
            text = "Enable notification for:",
            color = Color.White,
            fontSize = uiScale.subtitleFontSize,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(uiScale.contentSpacing))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.book),
                contentDescription = null,
                modifier = Modifier.size(uiScale.featureIconSize)
            )
            Spacer(modifier = Modifier.width(uiScale.featureTextMarginStart))
            Text(
                text = "Tailored book suggestions",
                color = Color.White,
                fontSize = uiScale.featureFontSize
            )
        }
        // gridSpacing separates the two feature rows. The larger contentSpacing is used between
        // the heading and the first row.
        Spacer(modifier = Modifier.height(uiScale.gridSpacing))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.reminder),
                contentDescription = null,
                modifier = Modifier.size(uiScale.featureIconSize)
            )
            Spacer(modifier = Modifier.width(uiScale.featureTextMarginStart))
            Text(
                text = "Friendly reading reminders",
                color = Color.White,
                fontSize = uiScale.featureFontSize
            )
        }
    }
}

/**
 * The primary button sits inside PointerButtonContainer with primaryButtonModifier, and the Button
 * fills it, so the container's modifier sets the button's size. The skip button uses the same
 * modifier plus an explicit buttonHeight.
 */
@Composable
fun ActionButtons(
    uiScale: UiScale,
    onImInClicked: () -> Unit,
    onSkipClicked: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        PointerButtonContainer(
            modifier = primaryButtonModifier(uiScale),
            uiScale = uiScale
        ) {
            // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. Zero
            // contentPadding lets the inner Row use the full button area to centre the icon and
            // label.
            Button(
                onClick = onImInClicked,
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.redPrimary)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.notification_button_icon),
                        contentDescription = null,
                        modifier = Modifier.size(uiScale.buttonIconSize)
                    )
                    Spacer(modifier =  Modifier.width(uiScale.buttonIconTextMargin))
                    // Color.Unspecified makes the Text use the content color that Button provides
                    // through its colors.
                    Text(
                        text = "I'M IN",
                        color = Color.Unspecified,
                        fontSize = uiScale.buttonFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
        // The gap between the two buttons is half of contentSpacing.
        Spacer(modifier = Modifier.height(uiScale.contentSpacing / 2))
        // Transparent fill with a white 1dp border and white content, so the skip action reads as
        // secondary against the gradient.
        OutlinedButton(
            onClick = onSkipClicked,
            modifier = primaryButtonModifier(uiScale).height(uiScale.buttonHeight),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White
            ),
            border = BorderStroke(1.dp, Color.White)
        ) {
            Text(
                text = "SKIP",
                color = Color.Unspecified,
                fontSize = uiScale.buttonFontSize,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

// Preview
@Preview(showBackground = false)
@Composable
fun NotificationScreenPortraitPreview() {
    // MaterialTheme supplies the theme values the buttons read. The empty lambdas make the buttons
    // do nothing in the preview.
    MaterialTheme {
        NotificationScreen(onImInClicked = {}, onSkipClicked = {})
    }
}

/**
 * The 640dp by 360dp spec is wider than it is tall. The preview shows whichever branch
 * rememberUiScale selects for that size.
 */
@Preview(showBackground = false, device = "spec:width=640dp,height=360dp,dpi=160")
@Composable
fun NotificationScreenLandscapePreview() {
    MaterialTheme {
        NotificationScreen(onImInClicked = {}, onSkipClicked = {})
    }
}
