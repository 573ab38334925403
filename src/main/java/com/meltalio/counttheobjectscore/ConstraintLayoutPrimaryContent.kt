/*
 * Composes the same start button and looping animation as the animated variant, but it takes no
 * constraint snapshots and instead reports when the scope's helpers change. Each call writes the
 * content tracker to invalidate measurement and records the helpers hash before resetting the
 * scope. It then builds both references with their constraints and compares the hash again at the
 * end. If the hash differs, onHelpersChanged is scheduled as a SideEffect, so it runs only after
 * this composition is applied.
 */
package com.meltalio.counttheobjectscore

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Primary ConstraintLayout content for the start screen.
 */
@PublishedApi
internal class ConstraintLayoutPrimaryContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardState: MutableState<String?>,
) {
    @Suppress("LongMethod")
    @Composable
    operator fun invoke() {
        // ConstraintLayoutMeasurePolicy reads this state, so writing it here forces a remeasure
        // whenever this content recomposes.
        contentTracker.value = Unit
        // This is read before reset and before any refs or constraints are declared, so it holds
        // the value left by the previous pass for the comparison at the end.
        val helpersHash = scope.helpersHashCode
        // The reset must precede createRefs so that the references and constraints are recreated
        // on each pass.
        scope.reset()
        val (startButton, animation) = scope.createRefs()
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.CountTheObjects_button_color)
        )
        // The button is 160 by 85 dp with a "START" label at 20 sp on large screens, and 100 by 50
        // dp with an arrow at 16 sp otherwise.
        Button(
            onClick = remember(onStartTap, navController) {
                // Order on tap: the caller's callback runs, the selected card state is set to
                // null, and then navigation goes to the game screen route.
                val action: () -> Unit = {
                    onStartTap()
                    selectedCardState.value = null
                    navController.navigate(Screen.GameScreen.route)
                }
                action
            },
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(shape = RoundedCornerShape(size = 4.dp))
                    .constrainAs(
                        startButton,
                        remember(isPortrait) {
                            // This block is keyed on isPortrait because the bottom margin depends
                            // on orientation. Portrait uses 60 dp and landscape uses 10 dp, and
                            // the button is centred horizontally in both cases. Screen size does
                            // not affect this placement.
                            val block: ConstrainScope.() -> Unit = {
                                centerHorizontallyTo(
                                    parent
                                )
                                bottom.linkTo(
                                    anchor = parent.bottom,
                                    margin = if (isPortrait) {
                                        60.dp
                                    } else {
                                        10.dp
                                    }
                                )
                            }
                            block
                        }
                    )
            },
            colors = buttonColors,
            content = {
                val text = if (isLargeScreen) {
                    "START"
                } else {
                    "→"
                }
                Text(
                    text = text,
                    color = colorResource(id = R.color.white),
                    fontSize = if (isLargeScreen) {
                        20
                    } else {
                        16
                    }.sp,
                    fontFamily = FontFamily(
                        Font(resId = R.font.neutrix_mega_wide_condensed)
                    )
                )
            }
        )
        // The composition loads asynchronously from the raw resource, and the delegated value is
        // null until loading completes.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(resId = R.raw.avatar_click)
        )
        LottieAnimation(
            composition = composition,
            modifier = with(scope) {
                Modifier.size(size = if (isLargeScreen) 150.dp else 100.dp).constrainAs(
                    animation,
                    remember(isLargeScreen) {
                        // This block is keyed on isLargeScreen, which picks the top margin: 10 dp
                        // on large screens and -8 dp otherwise, placing the animation 8 dp above
                        // the parent's top. The zero-margin start and end links centre it
                        // horizontally.
                        val block: ConstrainScope.() -> Unit = {
                            top.linkTo(
                                anchor = parent.top,
                                margin = if (isLargeScreen) {
                                    10.dp
                                } else {
                                    (-8).dp
                                }
                            )
                            start.linkTo(
                                anchor = parent.start,
                                margin = 0.dp
                            )
                            end.linkTo(
                                anchor = parent.end,
                                margin = 0.dp
                            )
                        }
                        block
                    }
                )
            },
            iterations = LottieConstants.IterateForever
        )
        // Notify when the set of helpers changed during this composition
        if (scope.helpersHashCode != helpersHash) {
            // The callback is scheduled only when this pass changed the helpers hash. A
            // composition that declares the same helpers as before triggers no callback.
            SideEffect(onHelpersChanged)
        }
    }
}
