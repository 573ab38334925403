/*
 * Shows a modal dialog that points the user to listening in the car through Android Auto, with one
 * full-width button at the bottom that calls the caller's onListenInCar. The public entry point
 * reads the current configuration and the foldable state to pick how much of the screen width the
 * dialog takes. It also decides whether phones in landscape get the side-by-side layout. The card
 * places the header and body either in a row or stacked, inside a scroll area that sits above the
 * button. The two previews draw the card over a dimmed backdrop without the Dialog, so the width
 * choice is skipped there.
 */
package CardUtils

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import utils.FoldableState
import utils.rememberFoldableState

/**
 * Both back press and a tap outside call onDismiss, but the button calls only onListenInCar, so
 * the caller must remove the dialog itself if it should close after that action.
 */
@Composable
fun AndroidCarPlayNotConnectedDialog(
    onDismiss: () -> Unit,
    onListenInCar: () -> Unit
) {
    // usePlatformDefaultWidth is false so the platform's default dialog width does not cap the
    // content, and the fraction chosen below is what sets the width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        // A screen is compact if either side is small: a 360x800 portrait phone is compact by
        // width (360 <= 370), and the same phone in landscape, 800x360, is compact by height (360
        // <= 420).
        val isCompactScreen = screenWidth <= 370.dp || screenHeight <= 420.dp

        // smallestScreenWidthDp >= 600 means this is a tablet and must not show a "landscape dialog"
        val isTablet = configuration.smallestScreenWidthDp >= 600
        // For example, a phone in landscape with smallestScreenWidthDp 360 gets the landscape
        // dialog, while a tablet with 800 keeps the stacked layout in either orientation.
        val showLandscapeDialog = isLandscape && !isTablet

        // Its value is only compared against FULLY_OPENED and HALF_OPENED below, and any other
        // state falls through to the size-based branches.
        val foldableState = rememberFoldableState()

        // Branches are checked top-down and the first match wins, so an opened foldable in
        // landscape gets 0.45 even when it also qualifies for the landscape dialog. Worked cases:
        // an 800x360 phone in landscape is compact and gets 0.80, and an 800x1280 tablet in
        // portrait gets 0.55. This choice changes only the width, because useLandscapeLayout is
        // still taken from showLandscapeDialog.
        val dialogWidthFraction = when {
            (foldableState == FoldableState.FULLY_OPENED || foldableState == FoldableState.HALF_OPENED) && isLandscape -> 0.45f
            showLandscapeDialog && isCompactScreen -> 0.80f
            showLandscapeDialog -> 0.70f
            isTablet && isLandscape -> 0.35f
            isTablet && !isLandscape -> 0.55f
            else -> 0.88f
        }

        // The width fraction applies to the width the dialog window offers, and the card then
        // fills this box.
        Box(
            modifier = Modifier.fillMaxWidth(dialogWidthFraction),
            contentAlignment = Alignment.Center
        ) {
            // Only the layout flag is passed down, so the card never repeats the width decision.
            AndroidAutoAppUpdateDialogCard(
                onListenInCar = onListenInCar,
                useLandscapeLayout = showLandscapeDialog
            )
        }
    }
}

/**
 * A Card whose upper area scrolls and whose button stays pinned at the bottom, because the content
 * gets a weight and the button does not.
 */
@Composable
private fun AndroidAutoAppUpdateDialogCard(
    onListenInCar: () -> Unit,
    useLandscapeLayout: Boolean
) {
    // One remembered scroll state serves whichever branch is shown, so the scroll position
    // survives recomposition.
    val scrollState = rememberScrollState()
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        // In landscape the column is capped at 82% of the available height, which gives the
        // weighted row a bounded height to fill. In portrait the column wraps its content instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (useLandscapeLayout) Modifier.fillMaxHeight(0.82f) else Modifier
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (useLandscapeLayout) {
                // weight(1f) gives the row all the height left after the 52dp button, so long
                // content scrolls instead of pushing the button off the card.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState)
                        .padding(start = 22.dp, top = 20.dp, end = 22.dp, bottom = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Header and body have equal weights, so they split the row width in half
                    // after the 18dp spacer.
                    AndroidAutoUpdateHeader(
                        isLandscape = true,
                        modifier = Modifier.weight(1f)
                    )

                    Spacer(modifier = Modifier.width(18.dp))

                    AndroidAutoUpdateBody(
                        isLandscape = true,
                        modifier = Modifier.weight(1f)
                    )
                }
            } else {
                // With fill = false the column is only as tall as its content, but never taller
                // than the space left above the button. Short text does not stretch the card, and
                // long text scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(scrollState)
                        .padding(22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AndroidAutoUpdateHeader(isLandscape = false)

                    Spacer(modifier = Modifier.height(18.dp))

                    AndroidAutoUpdateBody(isLandscape = false)
                }
            }

            // Only the bottom corners are rounded, to the card's 28dp, so the button sits flush
            // along the card's lower edge.
            Button(
                onClick = onListenInCar,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(
                    bottomStart = 28.dp,
                    bottomEnd = 28.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(com.meltalio.core.R.color.colorPrimary)
                )
            ) {
                Text(
                    text = stringResource(com.meltalio.core.R.string.ListenToAudioCarplay),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Stacks an icon and title row, a logo, a short line of text and the Android Auto image, with
 * sizes taken from isLandscape.
 */
@Composable
private fun AndroidAutoUpdateHeader(
    modifier: Modifier = Modifier,
    isLandscape: Boolean
) {
    val configuration = LocalConfiguration.current
    // The tablet check is repeated here on its own rather than passed in, and it only affects the
    // size of the first icon.
    val isTablet = configuration.smallestScreenWidthDp >= 600

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Size priority: a tablet always gets 65dp whatever the orientation, otherwise
            // landscape gets 55dp and portrait gets 50dp.
            Image(
                painter = painterResource(id = com.meltalio.core.R.drawable.books_by_type_hearable_books),
                contentDescription = null,
                modifier = Modifier.size(
                    if (isTablet) 65.dp else if (isLandscape) 55.dp else 50.dp
                ),
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = stringResource(com.meltalio.core.R.string.TurnDriveTime),
                color = colorResource(com.meltalio.core.R.color.text_default),
                fontSize = if (isLandscape) 22.sp else 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = if (isLandscape) 25.sp else 28.sp
            )
        }

        Spacer(modifier = Modifier.height(if (isLandscape) 18.dp else 16.dp))

        // With a fixed height, wrapContentWidth and ContentScale.Fit, the logo keeps its aspect
        // ratio and takes only the width it needs.
        Image(
            painter = painterResource(id = com.meltalio.core.R.drawable.hearables_logo),
            contentDescription = "Hearables",
            modifier = Modifier
                .height(if (isLandscape) 44.dp else 50.dp)
                .wrapContentWidth(),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(18.dp))

        Text(
            text = stringResource(com.meltalio.core.R.string.nowOn),
            color = colorResource(com.meltalio.core.R.color.text_default),
            fontSize = if (isLandscape) 18.sp else 20.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(18.dp))

        Image(
            painter = painterResource(id = com.meltalio.core.R.drawable.android_auto_icon),
            contentDescription = "Android Auto",
            modifier = Modifier
                .height(if (isLandscape) 48.dp else 55.dp)
                .wrapContentWidth(),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Centred copy text above and below a list of three features, with font sizes and gaps a little
 * smaller in landscape.
 */
@Composable
private fun AndroidAutoUpdateBody(
    modifier: Modifier = Modifier,
    isLandscape: Boolean
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(com.meltalio.core.R.string.KeepLittleMinds),
            color = colorResource(com.meltalio.core.R.color.text_default),
            fontSize = if (isLandscape) 16.sp else 18.sp,
            lineHeight = if (isLandscape) 20.sp else 22.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(if (isLandscape) 32.dp else 26.dp))

        // A fixed width (200dp or 230dp) lets the three feature rows share one left edge while the
        // block as a whole stays centred in the parent column.
        Column(
            modifier = Modifier.width(
                if (isLandscape) 200.dp else 230.dp
            ),
            horizontalAlignment = Alignment.Start
        ) {
            UpdateFeatureText(
                icon = com.meltalio.core.R.drawable.emoji_car,
                text = stringResource(com.meltalio.core.R.string.SchoolRuns),
                isLandscape = isLandscape
            )

            Spacer(modifier = Modifier.height(12.dp))

            UpdateFeatureText(
                icon = com.meltalio.core.R.drawable.emoji_roadway,
                text = stringResource(com.meltalio.core.R.string.RoadTrips),
                isLandscape = isLandscape
            )

            Spacer(modifier = Modifier.height(12.dp))

            UpdateFeatureText(
                icon = com.meltalio.core.R.drawable.emoji_headphone,
                text = stringResource(com.meltalio.core.R.string.ScreenFreeLearning),
                isLandscape = isLandscape
            )
        }

        Spacer(modifier = Modifier.height(if (isLandscape) 32.dp else 30.dp))

        Text(
            text = stringResource(com.meltalio.core.R.string.EveryDrive),
            color = colorResource(com.meltalio.core.R.color.text_default),
            fontSize = if (isLandscape) 16.sp else 18.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * icon is a drawable resource id, and it is drawn at a fixed 22dp in both orientations.
 */
@Composable
private fun UpdateFeatureText(
    icon: Int,
    text: String,
    isLandscape: Boolean
) {
    // fillMaxWidth makes each row as wide as the fixed-width list column, so all icons line up at
    // its start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.width(6.dp))

        Text(
            text = text,
            color = colorResource(com.meltalio.core.R.color.text_default),
            fontSize = if (isLandscape) 16.sp else 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The card is placed straight in a 0.88 box, the same fraction the dialog uses for a non-tablet
 * portrait screen, with the dialog scrim imitated by a 45% black background.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 760)
@Composable
private fun AndroidAutoAppUpdateDialogPortraitPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(0.88f),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidAutoAppUpdateDialogCard(
                onListenInCar = {},
                useLandscapeLayout = false
            )
        }
    }
}

/**
 * Uses a fixed 0.7 fraction, the value of the non-compact landscape branch, and forces the
 * side-by-side layout without reading the configuration.
 */
@Preview(showBackground = true, widthDp = 760, heightDp = 360)
@Composable
private fun AndroidAutoAppUpdateDialogLandscapePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(0.7f),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidAutoAppUpdateDialogCard(
                onListenInCar = {},
                useLandscapeLayout = true
            )
        }
    }
}
