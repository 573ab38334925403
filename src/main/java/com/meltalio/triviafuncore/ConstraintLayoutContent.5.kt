/*
 * Builds the content of an inline constraint layout with two constrained children, a start button
 * and a looping Lottie animation, both sized by screen class. Each composition writes the tracker
 * state, sets the composition source the first time, then clears the scope and recreates its
 * references before declaring the children. The click action and both constraint blocks are
 * remembered against their inputs, so recompositions with unchanged inputs reuse the same objects.
 * A remembered ConstraintLayoutSideEffect is handed to SideEffect after all children are declared.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.channels.Channel

// Internal types from ConstraintLayout used in this inline chain.
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state on every composition lets whatever reads it, such as a measure pass,
        // observe that the content was recomposed.
        contentTracker.value = Unit
        // The first composition marks the layout as driven by its content.
        if (compositionSource.value == CompositionSource.Unknown) {
            // Any value other than Unknown is kept, so a source set elsewhere is not overwritten.
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // Clearing the scope before creating references keeps this composition from building
            // on constraints left by the previous one.
            reset()

            val (item, animation) = createRefs()

            val buttonColor = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.TriviaFun_button_color),
            )

            // Large screens get a 160 by 85 dp button, others 100 by 50 dp, both with 4 dp rounded
            // corners.
            val item1Modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(shape = RoundedCornerShape(4.dp))

            val animationModifier = Modifier.size(if (isLargeScreen) 150.dp else 100.dp)

            Button(
                onClick = remember(onStartTap, navController, selectedCard) {
                    StartTapAction(onStartTap, navController, selectedCard)
                },
                modifier = item1Modifier.constrainAs(item, remember(isPortrait) { PortraitConstraint(isPortrait) }),
                colors = buttonColor,
                content = ButtonContent(isLargeScreen)
            )

            // The composition is null until the raw resource has loaded, so the animation draws
            // nothing at first.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))

            LottieAnimation(
                composition = composition,
                modifier = animationModifier.constrainAs(animation, remember(isLargeScreen) { AnimationConstraint(isLargeScreen) }),
                iterations = LottieConstants.IterateForever
            )

            // SideEffect runs after every applied composition; the object is rebuilt only when
            // scope or channel changes, not when start or end does.
            SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
        }
    }
}
