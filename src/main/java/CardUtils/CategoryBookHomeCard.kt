/*
 * Renders one category tile: an image fetched from Firebase Storage, a colored loading overlay on
 * top of it, and the category title below. The index picks the overlay color, and the category id
 * builds the storage path. Only the image card forwards taps to onClick, passing the same
 * category. Loading state lives in a remembered flag. The image loader's callback clears that
 * flag, which recomposes the tile without the overlay.
 */
package CardUtils

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import model.Category
import utils.compose.ComposeGlideUtil

/**
 * The index only chooses the overlay color. A null category title shows as empty text.
 */
@Composable
fun CategoryBookHomeCard(
    index: Int,
    category: Category,
    onClick: (Category) -> Unit,
    from: String
) {
    val context = LocalContext.current
    // Starts true so the overlay is visible from the first frame. It is remembered per call site,
    // so it survives recompositions. Only the onImageLoaded callback sets it to false.
    var isLoading by remember { mutableStateOf(true) }

    val configuration = LocalConfiguration.current
    val screenWidth: Dp = configuration.screenWidthDp.dp
    val screenHeight: Dp = configuration.screenHeightDp.dp

    val isCompactScreen = screenHeight < 600.dp || screenWidth < 600.dp

    val cardWidth = 110.dp
    //progress background
    val shellBackgroundColors = listOf(
        Color(0xFFF35325),
        Color(0xFF81BC06),
        Color(0xFF05A6F0),
        Color(0xFFFFBA08)
    )
    // The modulo cycles through the four colors for any non-negative index. For example, index 5
    // gives 5 % 4 = 1, the second color, and index 8 gives 0, the first.
    val bgColor = shellBackgroundColors[index % shellBackgroundColors.size]


    // Each category's image is expected at a path keyed by its id with a .png suffix.
    val fileReference = FirebaseStorage.getInstance().reference
        .child("categories/${category.id}.png")


    // The column stacks the image card above a one-line title. Long titles are cut with an
    // ellipsis.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .width(cardWidth)
            .padding(horizontal = 3.dp)
            .background(colorResource(id = com.meltalio.core.R.color.filter_white)),
    ) {
        //image
        val interactionSource = remember { MutableInteractionSource() }
        // The clickable uses its own remembered interaction source with no indication, so taps
        // show no ripple. Taps on the title text below do not trigger onClick.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .width(cardWidth)
                .height(100.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onClick(category) }
                .background(colorResource(id = com.meltalio.core.R.color.filter_white)),
            shape = RoundedCornerShape(6.dp)
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The factory builds the ImageView once. The update block runs after composition
                // and again when values it reads change. Each run asks the loader to load the
                // storage reference into the same view.
                AndroidView(
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            // Center crop fills the 100dp-high card and trims whatever overflows,
                            // instead of leaving empty bands.
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { imageView ->
                        ComposeGlideUtil.loadImage(
                            context = context,
                            imageView = imageView,
                            storageRef = fileReference,
                            onImageLoaded = { isLoading = false }
                        )
                    }
                )
                //loading..
                if (isLoading) {
                    // This box is declared after the AndroidView in the same Box, so it draws on
                    // top and hides the image completely. It disappears once isLoading turns
                    // false.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(bgColor),
                        contentAlignment = Alignment.Center
                    ) {
                        // The loading indicator is centered on the per-index background color.
                        SelneVio()
                    }
                }
            }
        }
        /*texts */
        Text(
            text = category.title ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 3.dp, top = 5.dp, end = 3.dp, bottom = 8.dp),
            color = colorResource(id = com.meltalio.core.R.color.text_default),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
