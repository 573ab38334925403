/*
 * Builds a constraint-based screen with a start button pinned near the bottom centre and a looping
 * animation above it; tapping the button runs the caller's callback and then navigates to the menu
 * route. Each composition pass writes the shared content tracker, tags the composition source as
 * content if it is still unknown, and resets the scope before creating refs, so constraints are
 * rebuilt from a clean scope. After each applied composition, a side effect snapshots the scope's
 * constraints through the capture lambda, which either fills the start and end states or feeds the
 * channel.
 */
package com.meltalio.spellingmastercore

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
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Holds the states and callbacks the screen needs. Scope, start, end and channel go unchanged to
 * the capture lambda, and contentTracker is the kind of state a measure policy such as
 * InlineConstraintLayoutMeasurePolicy reads.
 */
class InlineConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        @Composable fun ConstraintLayoutContent() {
            // Writes the shared tracker that the measure policy reads during measure, which ties
            // recomposition of this content to remeasurement.
            contentTracker.value = Unit
            // Moves the source only from Unknown to Content; any other recorded source is left
            // unchanged.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the scope so the refs created below come from a fresh state on every pass,
            // not on top of the previous pass's constraints.
            scope.reset()
            with(scope) {

                val (startButton, startAnimation) = createRefs()

                // The click lambda is kept across recompositions and is rebuilt only when one of
                // its remember keys changes.
                Button(
                        onClick = remember(onStartTap, navController, selectedCardDelegate) {
                            {
                                onStartTap()
                                navController.navigate("menu_screen")
                            }
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .constrainAs(startButton, remember {
                                {
                                    // Equal 16dp margins on both horizontal sides centre the
                                    // button, and its bottom sits 45dp above the parent's bottom.
                                    // The block uses no changing inputs, so it is remembered
                                    // without keys.
                                    start.linkTo(parent.start, 16.dp)
                                    end.linkTo(parent.end, 16.dp)
                                    bottom.linkTo(parent.bottom, 45.dp)
                                }
                            }),
                        colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.SpellingMaster_button_color)
                        )
                ) {
                    StartButtonContent(isLargeScreen)
                }

                // The delegate yields null until the raw resource has been parsed, so the
                // animation has no composition on the first frames.
                val startAnimationComposition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                )
                LottieAnimation(
                    composition = startAnimationComposition,
                    modifier = Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(startAnimation, remember(isLargeScreen) {
                            {
                                // Linking to the button's start and end centres the animation over
                                // the button, 15dp above its top. For example, a 150dp square over
                                // a 160dp large-screen button leaves 5dp on each side, while the
                                // 100dp square over the 100dp button is flush. The block is keyed
                                // on isLargeScreen, so a size change rebuilds it.
                                start.linkTo(startButton.start)
                                end.linkTo(startButton.end)
                                bottom.linkTo(startButton.top, 15.dp)
                                // The fixed dimension repeats the modifier size, so the solver and
                                // the modifier agree on the square: 150dp on large screens, 100dp
                                // otherwise.
                                width = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
                                height = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
                            }
                        }),
                    iterations = LottieConstants.IterateForever
                )
            }
            // Capture the solved constraint set once composition has been applied
            SideEffect(remember(scope, channel) {
                // Remembered per scope and channel so the same capture object is reused, and
                // SideEffect runs it after every applied recomposition of this function, taking a
                // new snapshot each pass.
                InlineConstraintLayoutCaptureLambda(scope, start, end, channel)
            })
        }
        ConstraintLayoutContent()

    }
}
