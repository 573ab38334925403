/*
 * Renders one badge as a 100dp circular image with its name underneath. The image comes from
 * Firebase Storage at a path built from the badge id. ComposeGlideUtil loads it into a classic
 * ImageView, embedded through AndroidView, and that view sits above a local placeholder drawable.
 * A remembered loading flag keeps SelneVio drawn over the image until the loader's callback clears
 * it. Unachieved badges are drawn at half opacity on a filter_white background with grey text, and
 * tapping the circle calls onShowMenu.
 */
package CardUtils

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import model.Badge
import utils.compose.ComposeGlideUtil

@Composable
fun BadgesListCards(
    badge: Badge,
    isSelected: Boolean,
    onShowMenu: () -> Unit,
    onDismissMenu: () -> Unit,
    onProfileImageSet: (String?) -> Unit,
    onImageLoaded: () -> Unit,
    color: Color
) {
    // This composition context is the one passed to the image loader; the factory lambda below
    // receives its own context parameter, which shadows it.
    val context = LocalContext.current
    // Only the loader's onImageLoaded callback sets this to false, and nothing sets it back to
    // true.
    val showLoading = remember { mutableStateOf(true) }
    val isError = remember { mutableStateOf(false) }
    val imageUrl = remember { mutableStateOf<String?>(null) }

    // Get screen configuration
    val configuration = LocalConfiguration.current
    // screenWidthDp is an Int, so it is turned into Dp; a 411 by 891 dp phone gives isTablet false
    // because both sides must reach 600dp.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Determine if it's a large screen (tablet)
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp

    // Firebase storage reference
    val storageRef = remember(badge.id) {
        // Keyed on badge.id, so the reference is rebuilt only when the id changes; an id of abc
        // resolves to Badges/abc.png.
        FirebaseStorage.getInstance().reference.child("Badges/${badge.id}.png")
    }


    // Fills the row width with 8dp padding and centres the image and name column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Clipping comes before the background, so the filter_white fill is drawn as a circle
            // rather than a square.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Passing a null indication with a dedicated interaction source means the
                        // tap opens the menu without a ripple.
                        onShowMenu()
                    }
                    .background(   if(badge.isAchieved) Color.Transparent else colorResource(id = R.color.filter_white))
                    .alpha(if (badge.isAchieved) 1f else 0.5f),
                contentAlignment = Alignment.Center
            ) {

                // Load placeholder first
                Image(
                    painter = painterResource(id = R.drawable.profile),
                    contentDescription = "Profile Placeholder",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // The placeholder Image is declared earlier, so it sits beneath this view; the
                // update block hands the view to ComposeGlideUtil with the same placeholder
                // drawable.
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            // CENTER_CROP matches the placeholder's ContentScale.Crop, so both
                            // fill the circle the same way.
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier.matchParentSize(),
                    update = { imageView ->
                        ComposeGlideUtil.loadImage(
                            context = context,
                            imageView = imageView,
                            storageRef = storageRef,
                            placeholderResId = R.drawable.profile,
                            onImageLoaded = {
                                // Hide loading indicator once image is loaded
                                showLoading.value = false
                            }
                        )
                    }
                )

                // Show loading if still loading
                if (showLoading.value) {
                    // Declared last in the Box, so the loading indicator is drawn on top of both
                    // images.
                    SelneVio()
                }


            }

            // A null name becomes an empty string; longer names wrap to two lines and then end
            // with an ellipsis.
            Text(
                text = badge.name ?: "",
                color = if(badge.isAchieved) colorResource(id = R.color.text_default) else Color.Gray,
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
