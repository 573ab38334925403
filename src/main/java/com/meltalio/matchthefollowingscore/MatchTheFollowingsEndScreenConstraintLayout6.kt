/*
 * Composes the end screen's ConstraintLayout content and then publishes the resulting constraint
 * set. On each pass it sets the composition source to Content if the source was still Unknown,
 * resets the scope, and declares a sized button and, when readPos equals the currently visible
 * Lottie index, a looping Lottie animation. Once the children are declared, SideEffect runs a
 * remembered MatchTheFollowingsEndScreenConstraintSetSender after the composition is applied. On
 * its first run the sender fills the start and end states, and on later runs it sends each set
 * through the channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

/** ConstraintLayout content that publishes its constraint set after each composition. */
class MatchTheFollowingsEndScreenConstraintLayout6(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (SmartCoinsPopUpType, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(compose: Composer?, it: Int) {
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source that was already set is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared before the references are created for this pass.
        scope.reset()
        val scope = scope
        val constraintLayoutBaseScope = scope.createRefs()
        val button: ConstrainedLayoutReference = constraintLayoutBaseScope.component1()
        val lottieAnimation: ConstrainedLayoutReference = constraintLayoutBaseScope.component2()

        run {

            // Rebuilt when onUserSelect or smartCoins changes.
            val paramsUi: () -> Unit = remember(onUserSelect, smartCoins) {
                MatchTheFollowingsEndScreenSelectAction(onUserSelect, smartCoins)
            }

            // A keyless remember builds the anchor block once for the life of this composition.
            val paramsAnchor: (ConstrainScope.() -> Unit) = remember {
                MatchTheFollowingsEndScreenAnchor()
            }

            Button(
                onClick = paramsUi,
                modifier = with(scope) { Modifier.constrainAs(button, paramsAnchor) }
                    .height( if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                content = MatchTheFollowingsEndScreenButtonContent2(isLargeScreen),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.MatchTheFollowing_button_color))
            )
        }
        // The animation appears only when readPos is non-null and equals the state's current
        // index, for example readPos 2 with index 2, and readPos must be a valid index into
        // lottieCompositions.
        if (readPos != null) {
            val nowPlayingLottiePos = currentVisibleLottieIndexDelegate.value
            if (readPos == nowPlayingLottiePos) {
                run {
                    // this composable will start animation when composable in screen
                    LottieAnimation(composition = lottieCompositions[readPos].value, modifier = with(scope) {
                        // The size and the constraint block both follow isLargeScreen: the
                        // animation is 200 dp when large and 100 dp otherwise, and the block is
                        // rebuilt only when that flag changes.
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(lottieAnimation, constrainBlock = remember(isLargeScreen) {
                            MatchTheFollowingsEndScreenConstraintBlock(isLargeScreen)
                        })
                    }, iterations = Int.MAX_VALUE
                    )
                }
            }
        }
        val scope1 = scope
        val start1 = start
        val end1 = end
        val channel1 = channel
        // The sender is keyed on the scope and channel only, so start and end are captured when it
        // is first built.
        val constraintSetSender = remember(scope1, channel1) {
            MatchTheFollowingsEndScreenConstraintSetSender(scope1, start1, end1, channel1)
        }
        // It runs after every successful composition, so the constraint set is read only after all
        // the children above have been declared.
        SideEffect(constraintSetSender)
    }
}
