/*
 * Lambda that returns a Lottie animation state's current progress on each call.
 */
package fragments.JetPackCompose

import com.airbnb.lottie.compose.LottieAnimationState

class LottieProgressProvider(
    private val progress: LottieAnimationState
) : (() -> Float) {
    override fun invoke(): Float {
        return progress.progress
    }
}
