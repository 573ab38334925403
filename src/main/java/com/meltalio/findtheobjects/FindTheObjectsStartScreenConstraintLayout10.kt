/*
 * Builds the same start button and avatar as FindTheObjectsStartScreenConstraintLayout1, but the
 * button always uses the portrait links. Capturing constraints is left to the onHelpersChanged
 * callback. The helpers hash is read before the scope is reset and compared again after both
 * elements are declared. Only when it differs does the callback run, as a SideEffect after
 * composition.
 */
package com.meltalio.findtheobjects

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class FindTheObjectsStartScreenConstraintLayout10(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the value from the previous pass survives for the comparison at the
        // end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (startButton, avatar) = scope.createRefs()
        Button(
            modifier = with(scope) {
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(startButton) {
                        // Start and end both link to the parent with 20dp margins, which centres
                        // the button horizontally. On a 360dp parent a 100dp button sits at 20 +
                        // (320 − 100) / 2 = 130dp.
                        start.linkTo(parent.start, margin = 20.dp)
                        top.linkTo(parent.top, margin = 270.dp)
                        end.linkTo(parent.end, margin = 20.dp)
                    }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)),
            onClick = remember(onStartTap, navController, selectedCard) {
                {
                    onStartTap()
                    // The route comes from selectedCard at tap time; launchSingleTop keeps
                    // repeated taps from piling the same destination onto the back stack.
                    navController.navigate(selectedCard.value) {
                        launchSingleTop = true
                    }
                }
            }
        ) {
            Text(
                text = "Mulai Bermain",
                color = Color.White,
                fontSize = if (isLargeScreen) 20.sp else 14.sp,
                textAlign = TextAlign.Justify
            )
        }
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
        // Loops the composition loaded from the raw resource for as long as it is on screen.
        LottieAnimation(
            composition,
            modifier = with(scope) {
                Modifier
                    .size( if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(avatar) {
                        // Small screens give the avatar no links, leaving its placement to
                        // ConstraintLayout's handling of unconstrained items.
                        if (isLargeScreen) {
                            start.linkTo(parent.start, margin = 480.dp)
                            top.linkTo(parent.top, margin = 84.dp)
                            end.linkTo(parent.end, margin = 110.dp)
                        }
                    }
            },
            iterations = LottieConstants.IterateForever
        )
        // Helpers added or removed during this composition need a new constraint set
        if (scope.helpersHashCode != helpersHashCode) {
            // Nothing is scheduled when the hash is unchanged, so such a pass leaves the captured
            // constraints as they were.
            SideEffect(onHelpersChanged)
        }
    }
}
