/*
 * Composes the same play button and looping avatar as a static start-screen layout, placing the
 * button by orientation instead of sending constraint snapshots to a channel. Each invocation
 * writes contentTracker for the measure policy, records the scope's helpersHashCode, resets the
 * scope and rebuilds both constrained children. When the hash differs after the rebuild,
 * onHelpersChanged is scheduled as a SideEffect, so it runs after this composition is applied.
 * Tapping the button calls onStartTap and then navigates to the game route with the selected card
 * appended.
 */
package com.meltalio.guesswhatcore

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class GuessWhatStartScreenBodyContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is captured before reset, so the comparison below covers exactly the
        // constraints this pass declares.
        @Suppress("DEPRECATION")
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (button, avatar) = createRefs()
            val buttonColors = ButtonDefaults.buttonColors(
                colorResource(id = com.meltalio.guesswhatscore.R.color.GuessWhat_button_color)
            )
            // onStartTap runs first, then navigation to the game route followed by "/" and the
            // value of selectedCard.value at click time.
            Button(onClick = {
                    onStartTap.invoke()
                    navController.navigate(Screen.GuessWhatGameScreen.route + "/${selectedCard.value}")
                }, modifier = Modifier.height((if (isLargeScreen) 85 else 50).dp)
                    .width((if (isLargeScreen) 160 else 100).dp)
                    .clip(RoundedCornerShape((4).dp)).constrainAs(ref = button) {
                        top.linkTo(anchor = parent.top, margin = (16).dp)
                        bottom.linkTo(anchor = parent.bottom, margin = (16).dp)
                        start.linkTo(anchor = parent.start, margin = (16).dp)
                        end.linkTo(anchor = parent.end, margin = (16).dp)
                        // The bias places the button within the spare width: a 400dp-wide parent
                        // on a small screen leaves 268dp, so portrait puts 80.4dp before the
                        // button (left edge 96.4dp) and landscape puts 187.6dp before it (left
                        // edge 203.6dp).
                        horizontalBias = if (isPortrait) 0.30f else 0.70f
                    }, colors = buttonColors, content = {
                    Text(
                        text = stringResource(id = textPlay).uppercase(),
                        fontSize = (if (isLargeScreen) 28 else 18).sp
                    )
                })
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(resId = com.meltalio.guesswhatscore.R.raw.avatar_click)
            )
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size((if (isLargeScreen) 150 else 100).dp)
                    .constrainAs(ref = avatar) {
                        top.linkTo(anchor = parent.top, margin = (16).dp)
                        start.linkTo(anchor = parent.start)
                        // Linked on both sides, the avatar is placed between the parent's start
                        // and an end margin of 72dp on large screens or 48dp otherwise.
                        end.linkTo(anchor = parent.end, margin = (if (isLargeScreen) 72 else 48).dp)
                        width = Dimension.preferredWrapContent
                        height = Dimension.preferredWrapContent
                    },
                iterations = LottieConstants.IterateForever,
            )
        }
        @Suppress("DEPRECATION")
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
