package fragments.JetPackCompose

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

/**
 * Class that builds the grace animation view.
 * @property data used to retrieve the url for the animation.
 */
internal class GracePeriodPortraitLottieFactory(private val data: GracePeriodData): (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView =
            LottieAnimationView(context).also { lottie ->
                lottie.setAnimationFromUrl(data.graphicUrl)
                lottie.playAnimation()
                lottie.repeatCount = Int.MAX_VALUE
            }
}
