/*
 * Builds the same button-and-animation screen, but the button leads to the emoji keypad route, and
 * no constraint snapshots are captured. Instead, each pass records the scope's helpers hash before
 * resetting it, rebuilds the refs and constraints, and compares the hash afterward. When the hash
 * differs, a side effect calls onHelpersChanged once this composition is applied. Writing the
 * content tracker at the start of each pass links this content to any measure policy that reads
 * that state.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.spellingmasterscore.R

/**
 * The helpers callback is the only output besides navigation; the other fields mirror
 * InlineConstraintLayoutContent.
 */
class InlineConstraintLayoutHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        @Composable fun ConstraintLayoutContent() {
            contentTracker.value = Unit
            with(scope) {
                // Read before reset so the comparison below sets what this pass builds against
                // what the previous pass left in the scope.
                val helpersHashCodeBeforeCompose = scope.helpersHashCode
                scope.reset()

                val (startButton, startAnimation) = createRefs()

                Button(
                        onClick = remember(onStartTap, navController, selectedCardDelegate) {
                            {
                                onStartTap()
                                navController.navigate("emoji_keypad_view_screen")
                            }
                        },
                        modifier = Modifier
                            .height(if (isLargeScreen) 85.dp else 50.dp)
                            .width(if (isLargeScreen) 160.dp else 100.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .constrainAs(startButton, remember {
                                {
                                    // Centres the button horizontally with 16dp on each side and
                                    // keeps its bottom 45dp above the parent's bottom.
                                    start.linkTo(parent.start, 16.dp)
                                    end.linkTo(parent.end, 16.dp)
                                    bottom.linkTo(parent.bottom, 45.dp)
                                }
                            }),
                        colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.SpellingMaster_button_color)
                        )
                ) {
                    HelpersButtonContent(isLargeScreen)
                }

                // The delegate stays null until the raw resource is parsed.
                val startAnimationComposition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                )
                LottieAnimation(
                    composition = startAnimationComposition,
                    modifier = Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(startAnimation, remember(isLargeScreen) {
                            {
                                // Centres the animation over the button, 15dp above its top, as a
                                // square of 150dp on large screens and 100dp otherwise.
                                start.linkTo(startButton.start)
                                end.linkTo(startButton.end)
                                bottom.linkTo(startButton.top, 15.dp)
                                width = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
                                height = Dimension.value(if (isLargeScreen) 150.dp else 100.dp)
                            }
                        }),
                    iterations = LottieConstants.IterateForever
                )
                // For example, if the previous pass left hash H and this pass builds helpers
                // giving H again, nothing is scheduled; any other value schedules the callback.
                val shouldUpdate = scope.helpersHashCode != helpersHashCodeBeforeCompose
                if (shouldUpdate) {
                    // Deferred to SideEffect so the callback runs only after the composition is
                    // applied, never while composing.
                    SideEffect {
                        onHelpersChanged()
                    }
                }
            }
        }
        ConstraintLayoutContent()
    }
}
