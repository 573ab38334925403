/*
 * Builds one pass of a ConstraintLayout's children as a composable lambda object: a sized, clipped
 * Button and, for one matching index, a looping Lottie animation. Writing contentTracker ties this
 * content to MathEndScreenMeasurePolicy, which reads the same state during measure. Each call
 * marks compositionSource, resets the scope, creates fresh refs and constrains children to them.
 * It ends by registering a remembered side effect built from scope, start, end and channel.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

/*
 * Constraint layout content of the end screen: the button and, while it is the visible one,
 * the looping Lottie animation at readPos.
 */
internal class MathEndScreenInlineContent(
    val contentTracker: MutableState<Any?>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<Any?>,
    val start: MutableState<Any?>,
    val end: MutableState<Any?>,
    val onUserSelect: (Any?, Any?) -> Unit,
    val smartCoins: Int,
    val isLargeScreen: Boolean,
    val readPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    /**
     * The order inside matters: the tracker write and source mark come first, then reset, then
     * createRefs, then the children that constrain themselves to those refs.
     */
    @Composable
    override fun invoke() {
        // MathEndScreenMeasurePolicy reads this same state in measure, so this write links
        // composing the content to measuring it.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content, and any other value already stored is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass recorded in the scope so that createRefs below starts over
        // on each recomposition instead of adding to old refs.
        scope.reset()
        // Both refs are created on every pass, including when no animation is shown and lottieRef
        // stays unused.
        val (nextButtonRef, lottieRef) = scope.createRefs()
        // The button is 160x70 dp on large screens and 125x48 dp otherwise, clipped to 8 dp
        // corners, and a click passes onUserSelect and smartCoins to userSelectAction.
        Button(
            modifier = with(scope) { Modifier.constrainAs(nextButtonRef, buttonConstraintBlock) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),

            onClick = { userSelectAction(onUserSelect, smartCoins) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Math_button_color)
            ), content = mathEndScreenButtonContent(isLargeScreen)
        )

        // For example, readPos 2 with the visible index 2 shows lottieCompositions[2], while index
        // 1 shows nothing; reading the state here recomposes this content when it changes.
        readPos?.let { lottiePosition ->

            if (currentVisibleLottieIndexState.value == lottiePosition) {
                // readPos must be a valid index into lottieCompositions, and the delegated value
                // stays null until that composition has loaded.
                val composition by lottieCompositions[lottiePosition]
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = composition,
                    modifier = with(scope) { // ✅ Correctly pass modifier with constraints
                        // The animation is 200 dp on large screens and 100 dp otherwise, and the
                        // size is applied before its constraints.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                lottieRef,
                                lottieConstraintBlock(isLargeScreen)
                            )
                    },
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Keyed on scope and channel, the same action object is kept across recompositions until
        // either changes, and SideEffect runs it after every successful composition.
        SideEffect(remember(scope, channel) { sideEffectAction(scope, start, end, channel) })
    }
}
