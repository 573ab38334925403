/*
 * Draws a start screen inside a ConstraintLayout scope: a Start button pinned to the bottom centre
 * and a looping Lottie avatar anchored to the bottom end, both larger when isLargeScreen is true.
 * Content resets the scope and creates fresh references on each composition. It then compares the
 * scope's helper hash before and after, so a change in constraint helpers is reported through
 * onHelpersChanged once the composition is applied. Tapping Start calls onStartTap, then navigates
 * to the game screen and clears the shared card selection.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.matchthefollowingscore.R

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCardDelegate: MutableState<Any?>,

) {
    @Composable
    internal fun Content() {
        // Writes the state object that ConstraintLayoutMeasurePolicy reads at the start of
        // measure, so composition and measurement share it.
        contentTracker.value = Unit
        // Taken before reset so it can be compared at the end with the hash the new constraints
        // produce.
        val oldHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Created after reset, so the refs for this pass come from a cleared scope.
        val (button, avatar) = scope.createRefs()
        val matchBgColor = R.color.MatchTheFollowing_button_color


        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = matchBgColor),
        )
        val startButtonModifier =
            with(scope) {
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(button) {
                        // Linking both start and end to the parent centres the button
                        // horizontally, and it sits 32dp above the bottom.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom, margin = 32.dp)
                    }
            }

        Button(
            onClick = {
                onStartTap()
                navController.navigate(Screen.MatchTheFollowingGameScreen.route){
                    // Runs inside the navigation options builder, so the selection is cleared
                    // during the navigate call itself.
                    selectedCardDelegate.value = null
                }
            },
            modifier = startButtonModifier,
            colors = buttonColor,
            content = {
                Text(
                    text = "Start",
                    fontSize = if (isLargeScreen) 30.sp else 20.sp
                )

            })

        val matchTheFollowingAvatarComposition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )
        val avatarModifier =
            with(scope) {
                Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(avatar) {
                        if (isLargeScreen) {
                            end.linkTo(parent.end, margin = 116.dp)
                            // Negative margins let the avatar extend below the parent's bottom
                            // edge, by 25dp here and by 10dp on small screens.
                            bottom.linkTo(parent.bottom, margin = (-25).dp)
                        } else {
                            end.linkTo(parent.end, margin = 71.dp)
                            bottom.linkTo(parent.bottom, margin = (-10).dp)
                        }
                    }
            }

        LottieAnimation(
            composition = matchTheFollowingAvatarComposition,
            modifier = avatarModifier,
            iterations = LottieConstants.IterateForever
        )
        // SideEffect defers the callback until this composition is applied, so the caller is not
        // notified mid-composition.
        if (oldHelpersHashCode != scope.helpersHashCode) {
            SideEffect { onHelpersChanged() }
        }

    }
}
