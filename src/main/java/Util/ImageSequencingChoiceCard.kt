/*
 * Draws one option of an image-sequencing exercise as a card inside a card. If the option has
 * image content, the image is loaded from assets and shown; otherwise the option's HTML text is
 * turned into plain text and drawn on a colored background. Padding, corner radius, elevation and
 * font sizes switch on whether both screen dimensions exceed 600 dp, and the text size also
 * depends on orientation. A matched option gets a black circular badge in the bottom-end corner
 * showing its 1-based position.
 */
package Util

import ValteTra.Option
import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat

@Composable
fun ImageSequencingChoiceCard(
    option: Option,
    cardHeight: Dp,
    mDefaultColor: Color,
    index: Int = 0,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Screen width and height in dp
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    // Large screen when both dimensions exceed 600 dp
    val heightWidth = screenHeightDp > 600 && screenWidthDp > 600


    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Stays null when the option has no image content. A null bitmap leaves the white image box
    // empty instead of falling back to text.
    var bitmap : Bitmap? = null
    val content : String? = option.image?.content
    // Loading checks only for non-null content, but the branch and background below check for
    // non-zero length. So an empty string is passed to the loader, yet the text branch is still
    // the one drawn.
    if (content != null) {
         bitmap = ImageSequencingLoadImageFromAssets(context, content)
    }

    // The end and bottom insets place the badge away from the card's bottom-end corner.
    val end =if(heightWidth) 5.dp else 3.dp
    val bottom =if (heightWidth) 5.dp else 3.dp
    val size =if(heightWidth) 28.dp else 18.dp
    val circleShapeSize = size
    // Large screen in landscape gives 25 sp, large screen in portrait gives 26 sp, and any other
    // screen gives 18 sp whatever the orientation.
    val textSize = if(heightWidth)if (isLandscape) 25.sp else 26.sp else 18.sp

    Card(
        modifier = Modifier.padding(4.dp).fillMaxSize(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // The outer card fills the space it is given, while this inner card is fixed to
        // cardHeight, so callers control the tile height.
        Card (
            modifier = Modifier
                .padding(if (heightWidth) 8.dp else 4.dp)
                .height(cardHeight),
            shape = RoundedCornerShape(if (heightWidth) 6.dp else 4.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation =  if(heightWidth) 4.dp else 2.dp
            )
        ) {
            // White behind images. mDefaultColor behind text, which is drawn in white.
            Box(
                modifier = Modifier.fillMaxSize(1f)
                    .background(if ((option.image?.content?.length ?: 0) > 0)
                    Color.White else mDefaultColor),
                contentAlignment = Alignment.Center
            ) {
                if ((option.image?.content?.length ?: 0) > 0) {
                    bitmap?.let {
                        // Fit scales the whole image into the box without cropping. Its padding
                        // uses the same over-600-dp test as heightWidth.
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(1f).padding(if (screenHeightDp > 600 && screenWidthDp > 600) 10.dp else 5.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                } else {
                    // HTML markup is flattened to plain text. A null text or a null content falls
                    // back to "No Content".
                    val `focus_label` = option.text?.content?.let {
                        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            .toString()
                    } ?: "No Content"
                    Text (
                        text = `focus_label`,
                        modifier = Modifier.padding(if(isLandscape)4.dp else 6.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = textSize),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                // Drawn after the content inside the same Box, so the badge sits on top of the
                // image or text.
                if (option.isMatched) {
                    Box(
                        modifier = Modifier.padding(end = end , bottom = bottom)
                            .size(circleShapeSize)
                            .align(Alignment.BottomEnd)
                            .background(Color.Black, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Position is 1-based, so index 0 shows "1". The default index of 0 gives
                        // "1" when no index is passed.
                        val text = (index+ 1).toString()
                        // The badge font is 15 sp on large screens and 10 sp otherwise, to fit the
                        // 28 dp or 18 dp circle.
                        Text(
                            text = text,
                            style = if(heightWidth) MaterialTheme.typography.bodyMedium
                                .copy(fontSize = 15.sp) else MaterialTheme.typography.bodyMedium.copy(fontSize = 10.sp),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
