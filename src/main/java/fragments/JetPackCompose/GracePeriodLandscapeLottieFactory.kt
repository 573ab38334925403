package fragments.JetPackCompose

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

/**
 * Class that builds the grace animation view.
 * @property data used to retrieve the url for the animation.
 */
internal class GracePeriodLandscapeLottieFactory(private val data: GracePeriodData): (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView =
        LottieAnimationView(context).also { lottie ->
            lottie.setAnimationFromUrl(data.graphicUrl)
            lottie.playAnimation()
            // Int.MAX_VALUE repeats keep the animation looping for practical purposes. It is set
            // after playAnimation has already been called.
            lottie.repeatCount = Int.MAX_VALUE
        }
}
