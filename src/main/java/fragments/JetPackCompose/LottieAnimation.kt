package fragments.JetPackCompose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieAnimation as LottieView

/**
 * Plays a Lottie file from a url (isNetWork) or from assets, shown only while isVisibilityChange
 * is true. Until the composition loads a progress indicator stands in its place.
 */
@Composable
fun LottieAnimation(
    modifier: Modifier,
    url: String,
    isReverse: Boolean,
    isPlaying: Boolean,
    iterations: Int,
    contentScale: ContentScale,
    isNetWork: Boolean,
    lottieAssetType: Boolean,
    isVisibilityChange: Boolean,
) {
    if (!isVisibilityChange) return
    val spec = if (isNetWork || !lottieAssetType) LottieCompositionSpec.Url(url) else LottieCompositionSpec.Asset(url)
    val composition by rememberLottieComposition(spec)
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = isPlaying,
        iterations = iterations,
        speed = if (isReverse) -1f else 1f
    )
    if (composition == null) {
        CircularProgressIndicator(modifier = modifier, color = Color.White)
    } else {
        LottieView(composition, { progress }, modifier, contentScale = contentScale)
    }
}
