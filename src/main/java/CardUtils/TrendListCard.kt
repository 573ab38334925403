/*
 * Builds a square, clickable card that shows an image loaded by ComposeGlideUtil into a classic
 * ImageView, with a bold centered title beneath it. Screen width, height and orientation are read
 * once per composition and sorted into small, large or landscape classes. Each `when` uses those
 * classes to pick the card size, the image size and the font size.
 */
package CardUtils

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import utils.compose.ComposeGlideUtil

@Composable
fun TrendListCard(
    title: String,
    imageUrl: String,
    backgroundColor: Color, // Background color of the card content
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Captured here because the AndroidView update lambda below is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // A device counts as small if either dimension is small, but large only if both are at least
    // 600dp, so no screen is both. For example, 360x640dp is small, and 800x1280dp is large.
    val isSmallDevice = screenWidth <= 370.dp || screenHeight <= 320.dp
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    // screenWidthDp and screenHeightDp swap on rotation, so the size classes above can change when
    // the device turns.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    var imageLoading by remember { mutableStateOf(true) }

    // Paired with indication = null below, so a tap runs onClick without showing a ripple.
    val source = remember { MutableInteractionSource() }

    Card(
        modifier = modifier
            .size(
                when {
                    // Branch order matters: large is tested first, and small landscape before
                    // plain small. A 640x360dp landscape phone is neither small nor large, so it
                    // gets 160dp; the same phone in portrait, at 360x640dp, is small and gets
                    // 140dp.
                    isLargeScreen -> 220.dp
                    isSmallDevice && isLandscape -> 120.dp
                    isSmallDevice -> 140.dp
                    else -> 160.dp
                }
            )
            .padding(6.dp)
            .clickable(
                interactionSource = source,
                indication = null
            ) { onClick() },
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .background(backgroundColor) // Apply background color
                .fillMaxSize()
                .weight(1f) // Use full available space
                .padding(if (isLargeScreen) 4.dp else 2.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The factory creates the ImageView once; the update lambda runs again on
            // recomposition and asks ComposeGlideUtil to load the current imageUrl.
            AndroidView(
                factory = { ctx ->
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier
                    .size(
                        when {
                            // The landscape branch catches only screens that are neither small nor
                            // large. The 640x360dp landscape example above gets 80dp here.
                            isSmallDevice && isLandscape -> 60.dp
                            isLargeScreen -> 150.dp
                            isSmallDevice -> 100.dp
                            isLandscape && !isLargeScreen && !isSmallDevice -> 80.dp // Different size for landscape
                            else -> 110.dp
                        }
                    )
                    .weight(0.85f)
                    .padding(2.dp),
                update = { imageView ->
                    ComposeGlideUtil.loadImage(context, imageView, imageUrl) {
                        imageLoading = false
                    }
                }
            )

            // The Column splits its height between the image at 0.85 weight and this title at 0.2,
            // so the title gets roughly a fifth.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.2f)
                    .padding(2.dp),
                color = Color.White,
                fontSize = when {
                    // As with the image size, small landscape must come before plain small;
                    // otherwise it would never be chosen.
                    isSmallDevice && isLandscape -> 11.sp
                    isSmallDevice -> 13.sp
                    isLargeScreen -> 20.sp
                    else -> 15.sp
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
