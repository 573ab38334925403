/*
 * Composable content for a ConstraintLayout that places a select button and, when readPos is set,
 * a looping Lottie animation. Each run first writes contentTracker, which
 * ConstraintLayoutMeasurePolicy reads, so the layout is measured again after the content
 * recomposes. Then it resets the scope and declares fresh refs and constraints. Last, it registers
 * a side effect built from the same scope, start, end and channel. This order keeps that effect
 * after every constraint of the current pass.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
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
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<@ParameterName(
        name = "selectedOption"
    ) Int?, @ParameterName(name = "variation") String?, Unit>,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Assigning Unit is still a state write, and it invalidates readers of contentTracker such
        // as the measure policy.
        contentTracker.value = Unit
        // The source only moves from Unknown to Content, and any other value is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous pass, so createRefs below starts from
        // an empty scope.
        scope.reset()

        // Here textView is the ref for the Lottie animation, not for a text view.
        val (button, textView) = scope.createRefs()

        // The click action is remembered per onUserSelect and smartCoins, so it holds the current
        // smartCoins value.
        Button(
            onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) { Modifier.constrainAs(button, remember { ConstrainAnchorLambda() }) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.KnowYourColors_button_color))) {
            Text(text = if (isLargeScreen) "Show Options" else "Select")
        }

        // When readPos is null, no animation is composed, and the textView ref stays
        // unconstrained.
        readPos?.run {
            // Reading through the delegate subscribes this composition to the visible index, so
            // changing it recomposes the content.
            val currentVisibleLottieIndex by currentVisibleLottieIndexDelegate
            // For example, with readPos 2 and a visible index of 2, lottieCompositions[2] is
            // shown, and with index 3 nothing is shown. This means readPos must be a valid index
            // into lottieCompositions.
            if (currentVisibleLottieIndex == this) { // Do not create memory unless it is required.
                LottieAnimation(
                    lottieCompositions[this].value,
                    with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(textView, remember(isLargeScreen) { LottieConstrainBlock(isLargeScreen) }) },
                    iterations = LottieConstants.IterateForever)
            }
        }

        // The effect is keyed only on scope and channel, so new start or end state objects alone
        // do not rebuild it.
        val sideEffect = remember(scope, channel) {
            ConstraintLayoutSideEffect(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, when the constraints above are
        // complete.
        SideEffect(effect = sideEffect)
    }

}
