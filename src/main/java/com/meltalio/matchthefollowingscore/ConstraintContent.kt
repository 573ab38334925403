/*
 * Builds the children of a constraint layout as a composable function object: a rounded button
 * that fires a user-select action and, when quizPos is the visible index, a looping Lottie
 * animation. Each run writes contentTracker, which ConstraintMeasurePolicy reads, so layout is
 * measured again. It then resets the scope, declares constraints, and reports helper changes
 * through onHelpersChanged.
 */
package com.meltalio.matchthefollowingscore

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Content of the end screen's constraint layout: the button and, for the visible quiz, its Lottie animation.
 */
private class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // mark the content as recomposed so the measure policy runs again
        contentTracker.value = Unit
        // Read before reset so that, at the end, the hash from the previous composition can be
        // compared with the one these declarations produce.
        val cachedHelperHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Two references are created on each run: one for the button and one for the
            // animation.
            val (smartCoinTextView, lottie) = scope.createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val reaction = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) }
            val smartCoinTextViewRef = remember { SelectionReset }

            // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8
            // dp corners.
            Button(
                onClick = reaction,
                modifier = Modifier.constrainAs(smartCoinTextView, smartCoinTextViewRef).height(if (isLargeScreen) 70.dp else 48.dp).width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)
                    ),
                colors = ButtonDefaults.buttonColors(colorResource(id = R.color.MatchTheFollowing_button_color)),
            ) {
                Text(text = "FIXED TEXT HERE", color = Color.White,
                    fontSize = if (isLargeScreen) 22.sp else 14.sp,
                )
            }


            // Shown only for a non-null quizPos equal to the visible index, and quizPos must also
            // be a valid index into lottieCompositions or the lookup throws.
            if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
                LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie) {
                            // Pinned to the parent's bottom-end corner, 10 dp above the bottom and
                            // 65 dp (large) or 35 dp from the end.
                            bottom.linkTo(parent.bottom, margin = 10.dp)
                            end.linkTo(parent.end, margin = if (isLargeScreen) 65.dp else 35.dp)
                        },
                    iterations = Int.MAX_VALUE,
                )
            }
        }

        // notify when the helpers changed
        if (scope.helpersHashCode != cachedHelperHashCode) {
            // SideEffect runs the callback after this composition is applied, so a change is
            // reported only once composition succeeds.
            SideEffect(onHelpersChanged)
        }
    }
}
