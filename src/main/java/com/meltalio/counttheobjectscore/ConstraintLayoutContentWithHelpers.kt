/*
 * Composes the same start button and looping Lottie animation without snapshotting constraint
 * sets. Each pass writes contentTracker so measurement follows recomposition. It notes the scope's
 * helpersHashCode before declaring content and compares it afterwards. Only when the hash differs
 * is onHelpersChanged scheduled as a SideEffect, so nothing runs when the helpers are left as they
 * were.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

internal class ConstraintLayoutContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Signals the measure policy that the content has been recomposed
        contentTracker.value = Unit
        // The hash is read before reset and the declarations, so the check below compares the
        // state before this pass with the state after it.
        val hash = scope.helpersHashCode
        with(scope) {
            reset()
            val (startButton, lottie) = createRefs()
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.CountTheObjects_button_color)
            )
            // Sizes match the other content class: 160 by 85 dp on large screens, 100 by 50 dp
            // otherwise. The constraint block is remembered with no keys, so one instance serves
            // every recomposition.
            val buttonModifier = Modifier
                .height(if (isLargeScreen) 85.dp else 50.dp)
                .width(if (isLargeScreen) 160.dp else 100.dp)
                .clip(RoundedCornerShape(4.dp))
                .constrainAs(startButton, remember { CountTheObjectsStartScreenNoOpConstrain })
            Button(
                onClick = remember(onStartTap, navController) {
                    CountTheObjectsStartScreenTapAction(
                        onStartTap,
                        navController,
                        selectedCard
                    )
                },
                modifier = buttonModifier,
                colors = buttonColors,
                content = CountTheObjectsStartScreenButtonContent(isLargeScreen = isLargeScreen),
            )
            LottieAnimation(
                composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.avatar_click)
                ).value,
                modifier = Modifier
                    .size(if (isLargeScreen) 150.dp else 100.dp)
                    .constrainAs(lottie, remember(isLargeScreen) {
                        CountTheObjectsStartScreenConstrainLarge(isLargeScreen)
                    }),
                iterations = LottieConstants.IterateForever
            )
            // For example, with a hash of 17 before and 17 after, no side effect is scheduled.
            // With 17 before and 42 after, the callback runs once composition succeeds.
            if (scope.helpersHashCode != hash) {
                SideEffect(onHelpersChanged)
            }
        }
    }
}
