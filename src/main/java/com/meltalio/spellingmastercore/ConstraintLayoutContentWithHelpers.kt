/*
 * Builds the same Continue button and conditional all-done animation in a ConstraintLayout scope,
 * and detects whether the scope's helpers changed during this composition. It records
 * helpersHashCode before reset, declares the content, then compares the hash again. Only when the
 * two differ does it register onHelpersChanged as a side effect, so the callback runs after the
 * composition is applied. contentTracker is written first so readers of that state see that the
 * content ran.
 */
package com.meltalio.spellingmastercore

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.spellingmasterscore.R

// Content lambda of the ConstraintLayout that reports changes of its helpers
private class ConstraintLayoutContentWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {

        contentTracker.value = Unit
        // This must be read before reset, because the comparison afterwards needs the value from
        // the previous composition.
        val scopeHelpersHashCode = scope.helpersHashCode
        // Clearing the scope makes this run's refs and helpers the only ones declared, so the new
        // hash reflects just this composition.
        scope.reset()
        val (buttonRef, lottieRef) = scope.createRefs()
        // The click lambda always passes 0 and smartCoins, and is rebuilt when onUserSelect or
        // smartCoins changes.
        val onClickButton = remember(onUserSelect, smartCoins) {
            { onUserSelect(0, smartCoins) }
        }
        Button(
            modifier = with(scope) {
                // The button gets a ref but no constraints.
                Modifier.constrainAs(buttonRef) {}
            }.width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            onClick = onClickButton,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.SpellingMaster_button_color))
        ) {
            Text(text = "Continue", fontSize = if (isLargeScreen) 22.sp else 16.sp)
        }

        // The animation shows only when allDonePos is set and matches the current visible index;
        // allDonePos must also index into lottieCompositions.
        if (allDonePos != null && (currentVisibleLottieIndexDelegate.value == allDonePos)) {
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef) {
                            centerHorizontallyTo(parent)
                            // The top margin is 20dp on large screens and 10dp otherwise.
                            top.linkTo(parent.top, margin = if (isLargeScreen) 20.dp else 10.dp)
                        }
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // If the hash is unchanged, no side effect is registered and onHelpersChanged is not
        // called for this composition.
        if (scope.helpersHashCode != scopeHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
