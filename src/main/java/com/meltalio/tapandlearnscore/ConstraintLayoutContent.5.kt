/*
 * Draws a constraint layout's content: a start button and a looping Lottie avatar animation, each
 * tied to a reference from the layout scope, with sizes that switch on isLargeScreen. Each
 * composition first writes contentTracker, marks the composition source, resets the scope and
 * creates fresh references. Only then does it place children. A side effect afterwards copies the
 * scope's constraints into the start and end states or the channel, which are shared with the
 * capture step.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

public class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope,
        private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean,
        private val onStartTap: () -> Unit, private val navController: NavController,
        private val selectedCard: MutableState<String>) {
    @Composable()
    public operator fun invoke() {
        // Writing this state tells ConstraintLayoutMeasurePolicy, which reads contentTracker, that
        // the content recomposed, so it measures again.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already set is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so references and constraints from an earlier composition
        // do not build up in the scope.
        scope.reset()
        val (button, avatar) = scope.createRefs()
        Button(
                colors = ButtonDefaults.buttonColors(colorResource(R.color.TapAndLearn_button_color)),
                modifier = with(scope) { Modifier.height(if (isLargeScreen) 85.dp else 50.dp).width(if (isLargeScreen) 160.dp else 100.dp).clip(RoundedCornerShape(4.dp)).constrainAs(button, ButtonConstrainBlock::invoke) },
                onClick = NavigateToQuestionAction(onStartTap, navController, selectedCard)
        ) {
            TapAndLearnButtonLabel(isLargeScreen)(this)
        }
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click)).value
        // The composition can be null until it is loaded; iterations set to Int.MAX_VALUE keeps
        // the avatar animation repeating.
        LottieAnimation(composition, with(scope) { Modifier.size(if (isLargeScreen) 150.dp else 100.dp).constrainAs(avatar, AvatarConstrainBlock(isLargeScreen)::invoke) }, iterations = Int.MAX_VALUE)
        // Hands the constraint set built in this composition over after it is applied.
        SideEffect(ConstraintSetCaptureInner(scope, start, end, channel))
    }
}
