/*
 * Draws one tappable rewards tile as a Compose card. The card's height, corner radius, text size
 * and animation size change with screen orientation and size. The caller passes the tile's data,
 * its position index and an animation flag. A tap sends the context and index back to the
 * listener. While the flag is true, a looping Lottie animation is drawn centred over the tile's
 * content.
 */
package adapters.LoadCards

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.R
import model.ComposeModel.ShopRewardsList
import torvelix.Interface.RewardsCardClickListener

@Composable
fun ShopRewardsCard(
    item: ShopRewardsList, height: Int, imageHeight: Int,
    index: Int, isAnimating: Boolean, rewardsCardClickListener: RewardsCardClickListener, context: Context
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Landscape uses the full height argument and portrait uses a seventh of it, so 700 gives a
    // 100 dp card. Integer division truncates, so 650 gives 92.
    val itemHeight = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        height
    } else height/7
    
    // Both dimensions must be at least 600 dp, so a 900 by 500 screen still counts as small.
    val isLargeScreen = screenWidth >= 600 && screenHeight >= 600

    // The start and end colours are the same, so the gradient for index 1 renders as a flat 30
    // percent blue tint.
    val ShopForRewardsGradientStart = Color(0xFF03A9F4).copy(alpha = 0.30f)
    val ShopForRewardsGradientEnd = Color(0xFF03A9F4).copy(alpha = 0.30f)
    val WinBadgesGradientStart = Color(0xFFFFB74D).copy(alpha = 0.60f)
    val WinBadgesGradientEnd = Color(0xFF03A9F4).copy(alpha = 0.05f)

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight.dp)
            .clickable { rewardsCardClickListener.RewardsCardClicked(context, index) },
        shape = RoundedCornerShape(if (isLargeScreen) 40.dp else 20.dp),
        elevation = 4.dp
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = if (index == 1) Brush.verticalGradient(
                        colors = listOf(
                            ShopForRewardsGradientStart,
                            ShopForRewardsGradientEnd
                        ),
                    ) else Brush.verticalGradient(
                        colors = listOf(
                            WinBadgesGradientStart,
                            WinBadgesGradientEnd
                        ),
                    )
                )
        ) {
            Text(
                text = item.tittle,
                color = Color.Black,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp, vertical = 16.dp)
            )
            // The image is pinned to the bottom centre while the title sits at the top. A large
            // imageHeight can therefore overlap the title inside the fixed-height card.
            Image(
                painter = painterResource(item.imageResId),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .size(imageHeight.dp)
                    .aspectRatio(1f),
            )
        }

        // Show Lottie animation while animating
        if (isAnimating) {
            // The composition is remembered only while isAnimating stays true. Leaving this branch
            // forgets it, so each new animation loads it again.
            val composition =
                rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
            // This Box comes after the content Box inside the Card, so it is drawn on top of the
            // gradient, title and image.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize()
            ) {
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 240.dp else 120.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
