/*
 * Draws the start screen's content inside a ConstraintLayout: a Start button and a looping Lottie
 * avatar, both sized for large or small screens. A tap on the button runs onStartTap, navigates to
 * the question route and clears the selected card. The class is a Function0 whose invoke is
 * composable, so it is handed over as the layout's content lambda. Each call writes
 * contentTracker, resets the scope, creates two refs and pins both children to the parent's top.
 * It compares the scope's helpers hash before and after building the constraints and, if the two
 * differ, schedules onHelpersChanged to run after composition.
 */
package com.meltalio.spellingmastercore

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
import androidx.compose.runtime.remember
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
import com.meltalio.spellingmasterscore.R

class StartScreenLayoutBody(
    private val contentTracker : MutableState<Unit>,
    private val scope           : ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    // ── Captured state ────────────────────────────────────────────────────
    private val isLargeScreen   : Boolean,
    private val onStartTap      : () -> Unit,
    private val navController   : NavController,
    private val selectedCardState: MutableState<Int?>,
) : Function0<Unit> {
    @Composable
    override fun invoke() {
        // Written on every composition; a measure policy that reads this state, as
        // StartScreenMeasurePolicy does with its own tracker, is tied to this content.
        contentTracker.value = Unit
        // Taken before reset so it can be compared, at the end of invoke, with the hash left by
        // the constraints built below.
        val helpersHashCode = scope.helpersHashCode
        // Must come before createRefs so the refs and their constraints are built afresh on each
        // pass.
        scope.reset()
        val (startButton, avatar) = scope.createRefs()

        // ── Start button ──────────────────────────────────────────
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)
        )
        Button(
            onClick   = remember(onStartTap, navController, selectedCardState) {
                {
                    // Order: the caller's callback runs first, then navigation, then the selection
                    // is cleared to null.
                    onStartTap()
                    navController.navigate(NavRoutes.QUESTION)
                    selectedCardState.value = null
                }
            },
            modifier  = with(scope) {
                // Large screens get a 160×85 dp button with 26 sp text; otherwise it is 100×50 dp
                // with 18 sp. Only the top edge is constrained.
                Modifier
                    .height(if (isLargeScreen) 85.dp else 50.dp)
                    .width(if (isLargeScreen) 160.dp else 100.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .constrainAs(startButton) { top.linkTo(parent.top) }
            },

            colors = buttonColors,
            content = {
                Text(
                    text     = "Start",
                    fontSize = if (isLargeScreen) 26.sp else 18.sp,
                )
            }
        )

        // ── Avatar Lottie animation ───────────────────────────────
        val avatarComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.avatar_click)
        )

        LottieAnimation(
            composition = avatarComposition,
            modifier    = with(scope) {
                Modifier.size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(avatar) {
                        // On large screens the avatar is 150 dp with a 14 dp top margin, otherwise
                        // 100 dp with a 4 dp margin.
                        top.linkTo(parent.top, margin = if (isLargeScreen) 14.dp else 4.dp)
                    }
            },
            iterations  = LottieConstants.IterateForever
        )
        // Example: if the helpers are unchanged, both hashes match and nothing is scheduled.
        // SideEffect defers the callback until composition has succeeded.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
