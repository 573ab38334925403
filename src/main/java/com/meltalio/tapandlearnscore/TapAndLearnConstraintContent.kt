/*
 * Composes the children of a constraint-based layout: a button that reports a coin selection and,
 * when readPos equals the currently visible index, a looping Lottie animation. Each composition
 * first marks the tracker and composition source, then resets the scope and creates fresh refs
 * before constraining any child. Sizes switch between two sets on isLargeScreen. After
 * composition, a SideEffect hands the scope, start, end and channel to a remembered action.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

import kotlinx.coroutines.channels.Channel

/**
 * Composable content for Tap & Learn widget including button and Lottie animation.
 */
class TapAndLearnConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Any, Any) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every composition so readers of this state can observe that content was
        // recomposed; the value itself carries no data.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other recorded source is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets each composition build its refs and constraints from a
        // clean scope.
        scope.reset()
        // The first ref constrains the button, the second the animation.
        val (button, lottieAnimationView) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the click action keeps its identity across
        // recompositions while neither changes.
        val onClickAction = remember(onUserSelect, smartCoins) { SelectCoinsAction(onUserSelect, smartCoins) }
        val buttonModifier = Modifier
        // Large screens get a 160x70 dp button, others 125x48 dp, with corners clipped at 8 dp.
        Button(
            onClick = onClickAction,
            modifier = with(scope) {
                // constrainAs is a member of the layout scope, so it is only reachable inside
                // with(scope).
                buttonModifier.constrainAs(
                    button,
                    ButtonConstraintBlock
                )
            }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp))
            ,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.TapAndLearn_button_color)
            ),
            content = ButtonLabelContent(isLargeScreen)
            )

            // The animation appears only for a non-null readPos that equals the visible index:
            // readPos 2 with visible index 2 shows lottieCompositions[2], while visible index 1
            // shows nothing. readPos must be a valid index into lottieCompositions, or the lookup
            // throws.
            if (readPos != null ) {
                // Reading the state here makes a change of visible index recompose this content
                // and toggle the animation.
                val currentVisibleLottieIndex = currentVisibleLottieIndexDelegate.value
                if (readPos != null && currentVisibleLottieIndex == readPos) {
                    // value stays null until the composition has loaded and is passed on as is.
                    val composition = lottieCompositions[readPos].value
                    val animationModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)

                    // Remembered per isLargeScreen, so the same block is reused until the screen
                    // class changes.
                    val animationConstraintBlock: ConstrainScope.() -> Unit = remember(isLargeScreen) {
                        LottieConstraintBlock(isLargeScreen)
                    }
                    val lottieModifier = with(scope) {
                        animationModifier.constrainAs(
                            lottieAnimationView,
                            animationConstraintBlock
                        )
                    }
                    // Int.MAX_VALUE iterations keeps the animation looping while it stays in
                    // composition.
                    LottieAnimation(
                        composition = composition,
                        modifier = lottieModifier,
                        iterations = Int.MAX_VALUE,
                    )
                }
        }
        // Keyed only on scope and channel, so start and end are taken from the composition that
        // first creates the action.
        val sideEffectAction =
            remember(scope, channel) { ConstraintSideEffectAction(scope, start, end, channel) }
        // SideEffect runs after each successful composition, once the constraints above are set
        // up.
        SideEffect(sideEffectAction)
    }
}
