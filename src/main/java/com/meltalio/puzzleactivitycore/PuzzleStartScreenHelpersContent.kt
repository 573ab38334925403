/*
 * Builds the same START button and looping animation as the content class above, but without
 * compositionSource or a channel. Around rebuilding the scope, it compares the scope's
 * helpersHashCode before and after this composition. When the two values differ, it reports the
 * change through onHelpersChanged once the composition commits.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.puzzlescore.R

/**
 * Keeps no state of its own. contentTracker is the only shared state it writes.
 */
internal class PuzzleStartScreenHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController:NavController
) {
    @Composable
    operator fun invoke() {
        // This write lets the measure policy that reads contentTracker depend on each content
        // pass.
        contentTracker.value = Unit
        with(scope){
            // Captured before reset, so the value left by the previous composition can be compared
            // with the one this pass produces.
            val previousHashCode = helpersHashCode
            reset()
            // logo constrains the button and startButton constrains the animation.
            val (logo, startButton) = createRefs()
            val colors = ButtonDefaults.buttonColors(
                backgroundColor=colorResource(R.color.Puzzle_button_color)

            )
            // The tap callback runs first, then navigation to "mainLayout".
            Button(
                onClick = {
                    onStartTap()
                    navController.navigate("mainLayout")
                },
                modifier = Modifier
                    .height(if(isLargeScreen)85.dp else 50.dp)
                    .width(if(isLargeScreen)160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(logo, remember(isPortrait) {
                        // Rebuilt only when isPortrait changes, for example after a rotation.
                        PuzzleStartScreenShapeLambda(
                            portrait = isPortrait
                        )
                    }),
                colors = colors,

                ) {
                androidx.compose.material3.Text(text = "START", fontSize = if(isLargeScreen) 24.sp else 16.sp)
            }
            // The composition is null until the raw resource loads. The animation is 150 dp square
            // on large screens and 100 dp otherwise, and loops forever.
            val composition by
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
            com.airbnb.lottie.compose.LottieAnimation(composition, modifier = androidx.compose.ui.Modifier.size(if(isLargeScreen)150.dp else 100.dp).constrainAs(startButton,
                remember(isLargeScreen) {
                    PuzzleStartScreenSizeLambda(
                        isLargeScreen = isLargeScreen
                    )
                }
            ), iterations = LottieConstants.IterateForever)
            // Notify when the constraint helpers changed during this composition
            if (helpersHashCode != previousHashCode) {
                // Passing the callback to SideEffect defers it until the composition commits. An
                // unchanged hash schedules nothing.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
