/*
 * Supplies a constraint layout's content: a start button and a looping Lottie animation, each
 * bound to its own constraint reference. The scope's helpers hash is read before reset and
 * compared after the children are built. If it differs, onHelpersChanged is scheduled as a side
 * effect to run after composition. The click handler and both constraint blocks are remembered
 * against their inputs, so each is rebuilt only when one of those inputs changes.
 */
package com.meltalio.mathscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

internal class ConstraintLayoutContent10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0<Unit>,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController : NavController,
    private val selectedCard: MutableState<Int>,
    private val isSwitchChecked: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, changed, -1, "androidx.constraintlayout" +
                            ".compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            contentTracker.value = Unit
            // Captured before reset, so the previous pass's value can be compared with the one
            // this pass produces.
            val helpersChanged =
                scope.helpersHashCode
            scope.reset()
            val scope = scope
            composer.startReplaceGroup(1420210936)
            // The refs are created after reset, so each pass gets its own pair for the button and
            // the animation.
            val (startTap2, animation) = scope.createRefs()
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color .Math_button_color)
            )

            with(scope) {
                // Large screens get an 85 by 160 dp button with 20 sp text; other screens get 50
                // by 100 dp with 10 sp.
                Button(
                    onClick = remember(onStartTap, navController, selectedCard, isSwitchChecked) {
                        StartTapClick(onStartTap, navController, selectedCard, isSwitchChecked)
                    },
                    modifier = Modifier
                        .height(height = if(isLargeScreen) 85.dp else 50.dp)
                        .width(width = if(isLargeScreen) 160.dp else 100.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .constrainAs(startTap2, remember(isPortrait) { ConstraintLayoutButtonShape(isPortrait) }),
                    colors = buttonColors
                )


                {
                    Text(
                        text = "Start Tap", color = colorResource(
                            id = R.color.scoreboard_text_color
                        ), textAlign = TextAlign.Center,

                        fontSize = if(isLargeScreen) 20.sp
                        else 10.sp)
                }

                // composition is read through a delegated state and may be null while the raw
                // resource is still loading.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click))
                // Iterations of Int.MAX_VALUE keep the animation repeating. Its size (150 dp or
                // 100 dp) and its constraint block both follow isLargeScreen.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(size = if(isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(animation, remember(isLargeScreen) { ConstraintLayoutLottieSize(isLargeScreen) }),
                    iterations = Int.MAX_VALUE
                )
            }

            composer.endReplaceGroup()
            // Equal hashes mean no helper changed, so no callback is scheduled for this pass.
            if (scope.helpersHashCode != helpersChanged) {
                SideEffect(
                    onHelpersChanged
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run leaves the scope, refs and helpers hash as they were.
            composer .skipToGroupEnd()
        }
    }
}
