/*
 * Builds the start screen inside a ConstraintLayout scope: a START button that runs a tap callback
 * and then navigates to the "mainLayout" route, and a looping Lottie animation. Each composition
 * first marks contentTracker and compositionSource, then resets the scope, creates two references
 * and attaches a remembered constraint block to each child. It ends by queuing a remembered side
 * effect built from the scope, the start and end states and the channel. Sizes switch between two
 * sets of dp values on isLargeScreen.
 */
package com.meltalio.puzzleactivitycore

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
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.puzzlescore.R

import kotlinx.coroutines.channels.Channel

/**
 * The caller owns every state passed in. This class writes only contentTracker and
 * compositionSource, and hands start, end and channel on to the side effect.
 */
internal class PuzzleStartScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // Written on every composition so that a measure policy reading contentTracker can be
        // invalidated, provided the state counts an equal Unit write as a change.
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a value set elsewhere is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs means each composition creates its references from a cleared
        // scope.
        scope.reset()
        // The first reference, logo, constrains the button, and the second, startButton,
        // constrains the animation.
        val (logo, startButton) = scope.createRefs()
        val colors = ButtonDefaults.buttonColors(
            backgroundColor=colorResource(R.color.Puzzle_button_color)

        )
        // onStartTap runs before navigate, so its effects happen before the route changes.
        Button(
            onClick = {
                onStartTap()
                navController.navigate("mainLayout")
            },
            modifier = with(scope) {
                // Large screens get 160x85 dp and others 100x50 dp. The 4 dp rounded clip is
                // applied before the constraints are attached.
                Modifier
                    .height(if(isLargeScreen) 85.dp else 50.dp)
                    .width(if(isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(logo, remember(isPortrait) {
                        // Keyed on isPortrait, so a rotation builds a new constraint block while
                        // other recompositions reuse the old one.
                        PuzzleStartScreenShapeLambda(
                            portrait =isPortrait
                        )
                    })
            },
            colors = colors,

            ) {
            androidx.compose.material3.Text(text = "START", fontSize = if(isLargeScreen) 24.sp else 16.sp)
        }
        // The composition stays null until the raw resource has loaded.
        val composition by
        rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        com.airbnb.lottie.compose.LottieAnimation(composition, modifier = with(scope) {
            androidx.compose.ui.Modifier.size(if(isLargeScreen) 150.dp else 100.dp).constrainAs(startButton,
                remember(isLargeScreen) {
                    PuzzleStartScreenSizeLambda(
                        isLargeScreen = isLargeScreen
                    )
                }
            )
        }, iterations = LottieConstants.IterateForever)


        // SideEffect runs after every successful composition. The object is rebuilt only when
        // scope or channel changes, so new start or end state objects alone do not replace it.
        SideEffect(remember(scope, channel) { PuzzleStartScreenSideEffect(scope, start, end, channel) })
    }
}
