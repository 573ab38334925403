/*
 * Draws one clickable circular avatar for a child as a composable. Screen width, height and
 * orientation come from the current configuration and feed the avatar size choice. The circle gets
 * a one-dp outline in the caller's border color. The picture is an Android ImageView embedded
 * through AndroidView and filled by ComposeGlideUtil from the child's avatar field. Taps go
 * straight to the caller's onClick with no visual press feedback.
 */
package CardUtils

import android.content.res.Configuration
import android.widget.ImageView

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.meltalio.core.R

import model.ChildDetail

import utils.compose.ComposeGlideUtil

@Composable
fun AddProfileAvatars(
    selected: Boolean, childDetail: ChildDetail, onClick: () -> Unit, borderColor: Color,
    highlighted: Boolean = false
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    val isSmallPhone = screenWidthDp <= 370.dp
    val isPhone = screenWidthDp <= 650.dp
    val isTablet = screenHeightDp >= 600.dp && screenWidthDp >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Branches are tested in order, so selected wins over the screen checks, but every branch
    // yields 40.dp, so the avatar is the same size whether selected or not and on any screen.
    val itemSize = when {
        selected -> 40.dp
        isSmallPhone && !isLandscape -> 40.dp
        isPhone && isLandscape -> 40.dp
        else -> 40.dp
    }

    Column(
        verticalArrangement = Arrangement.Top,  // Align content to the top
        horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.wrapContentSize()
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onClick()
                }
                .size(itemSize)
                .border(1.dp, borderColor, CircleShape)
        ) {

            // The factory creates the ImageView once with center-crop scaling, so the photo fills
            // the circle and is trimmed at its edges. The update block runs after creation and
            // again on recomposition, reloading the avatar for the current childDetail.
            AndroidView(modifier = Modifier
                .matchParentSize()
                .clip(CircleShape),
                factory = { con ->
                    ImageView(con).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }, update = { imageView ->
                    // Load the avatar with Glide, falling back to the default profile drawable
                    val user = childDetail
                    ComposeGlideUtil.loadImage(
                        context,
                        imageView,
                        user.child_avatar, R.drawable.profile
                    )
                })
        }
    }
}
