/*
 * Builds inline constraint layout content that also watches the scope's helper hash. It writes the
 * tracker state, saves the current hash, clears the scope and declares a start button and a
 * looping Lottie animation sized by screen class, each with a remembered constraint block. When
 * the hash after declaring the children differs from the saved one, onHelpersChanged is scheduled
 * to run once this composition is applied.
 */
package com.meltalio.triviafuncore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

internal class ConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing this state on each composition lets the measure pass that reads it observe that
        // the content was recomposed.
        contentTracker.value = Unit
        // Captured before reset so the comparison below uses the value left by the previous
        // composition.
        val previousHelpersHashCode = scope.helpersHashCode
        with(scope) {
            reset()

            val (item, animation) = createRefs()

            val buttonColor = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.TriviaFun_button_color),
            )

            val item1Modifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(shape = RoundedCornerShape(4.dp))

            // The animation is 150 dp square on large screens and 100 dp otherwise.
            val animationModifier = Modifier.size(if (isLargeScreen) 150.dp else 100.dp)

            // The click action is rebuilt only when the tap callback, nav controller or card state
            // changes; otherwise the remembered one is reused.
            Button(
                onClick = remember(onStartTap, navController, selectedCard) {
                    StartTapAction(
                        onStartTap = onStartTap,
                        navController = navController,
                        selected = selectedCard
                    )
                },
                modifier = item1Modifier.constrainAs(item, remember(isPortrait) { PortraitConstraint(isPortrait) }),
                colors = buttonColor,
                content = ButtonContent(isLargeScreen)
            )

            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))

            LottieAnimation(
                composition = composition,
                modifier = animationModifier.constrainAs(animation, constrainBlock = remember(isLargeScreen) { AnimationConstraint(isLargeScreen) }),
                iterations = LottieConstants.IterateForever
            )

            // Helpers changed during this composition, so the constraints must be rebuilt.
            if (helpersHashCode != previousHelpersHashCode) {
                // Deferring the callback keeps it from running in the middle of composition; it
                // runs only after this composition is applied.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
