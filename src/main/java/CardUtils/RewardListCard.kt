/*
 * Draws a circular reward image with a title and coin label beneath it, and calls onClick when the
 * circle is tapped. The circle stacks four layers in drawing order: a local placeholder, the
 * remotely loaded image, a spinner while loading, and a "redeemed" overlay. Local isLoading state
 * links the image loader to the spinner. isRedeem turns off clicking, dims the circle and adds the
 * overlay.
 */
package CardUtils

import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.meltalio.core.R
import utils.compose.ComposeGlideUtil

@Composable
fun RewardListCard(
    url: String,
    text: String?,
    isRedeem: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Starts true so the spinner shows from the first frame. It becomes false only through the
    // loader's completion lambda. remember keeps the value across recompositions, so the spinner
    // does not come back.
    var isLoading by remember { mutableStateOf(true) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(3.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only create & retain an InteractionSource when we'll actually use it
            val clickModifier = if (!isRedeem) {
                val interactionSource = remember { MutableInteractionSource() }
                // indication = null means no ripple on tap. When isRedeem is true, the plain
                // Modifier adds no click handling, so onClick can never fire.
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            } else Modifier

            // clip comes before padding, so the circle covers the full 110dp and the images sit
            // 6dp inside it. graphicsLayer applies to this Box and all its children, so at 0.5
            // alpha the placeholder, photo and overlay are all dimmed together.
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape)
                    .padding(6.dp)
                    .graphicsLayer(alpha = if (isRedeem) 0.5f else 1f)
                    .then(clickModifier),
                contentAlignment = Alignment.Center
            ) {
                // Placeholder image
                Image(
                    painter = painterResource(id = R.drawable.profile),
                    contentDescription = "Reward Placeholder",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // Load remote image
                AndroidView(
                    factory = { ctx -> ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                    modifier = Modifier.matchParentSize(),
                    update = { imageView ->
                        ComposeGlideUtil.loadImage(
                            context,
                            imageView,
                            url,
                            R.drawable.profile
                        ) { isLoading = false }
                    }
                )

                // Loading spinner
                if (isLoading) {
                    // Box draws later children on top, so the spinner sits above both the
                    // placeholder and the remote image until isLoading is cleared.
                    SelneVio(modifier = Modifier.align(Alignment.Center))
                }

                // “Redeemed” overlay
                if (isRedeem) {
                    // Declared last, so it covers every other layer. matchParentSize stretches it
                    // over the whole circle, and it is dimmed by the parent's alpha like the rest.
                    Image(
                        painter = painterResource(id = R.drawable.you_own_it),
                        contentDescription = "Redeemed",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .matchParentSize()
                    )
                }
            }

            // Title (optional)
            if (!text.isNullOrBlank()) {
                // After the isNullOrBlank check, text is smart-cast to a non-null String, so it
                // can be passed in directly. When text is null, empty or whitespace, no title row
                // is drawn.
                Text(
                    text = text,
                    color = colorResource(id = R.color.text_default),
                    fontSize = 16.sp
                )
            }

            Spacer(modifier = Modifier.height(3.dp))

            // Shown in every case, whether or not a title was drawn above.
            Text(
                text = stringResource(id = R.string.SmartCoins),
                color = colorResource(id = R.color.text_default),
                fontSize = 12.sp
            )
        }
    }
}
